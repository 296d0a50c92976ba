/*
 * Represents one VPN location read from JSON, and serialises lists of them back to a JSON array
 * string. Two locations are equal when their location strings match; the other fields are ignored.
 */
package org.melrera.linkvpn.model;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VpnLocation extends BaseModel
{

    private String location;
    private String country;
    private String name;
    private String nameLocale;

    private boolean enabled = false;
    private double speed = 0;

    public VpnLocation()
    {
    }

    public VpnLocation(JSONObject jo)
    {
        try
        {
            if (jo.has("location")) this.location = jo.getString("location");
            if (jo.has("country")) this.country = jo.getString("country");
            if (jo.has("name")) this.name = jo.getString("name");
            if (jo.has("nameLocale")) this.nameLocale = jo.getString("nameLocale");
            // speed stays 0 when the key is absent.
            if (jo.has("speed")) this.speed = jo.getDouble("speed");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same five keys the constructor reads, so each array element can be parsed back
     * into a location with the same values. Returns null if building fails.
     */
    private JSONObject toJsonObject()
    {
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject();
            jsonObject.put("location", location);
            jsonObject.put("country", country);
            jsonObject.put("name", name);
            jsonObject.put("nameLocale", nameLocale);
            jsonObject.put("speed", speed);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Every element must be a VpnLocation, or the cast throws. Elements whose JSON cannot be built
     * are left out, so the array can be shorter than the list. An empty list gives "[]".
     */
    public static String toJsonArray(List locations)
    {
        JSONArray ja = new JSONArray();
        for (Iterator it = locations.iterator(); it.hasNext();)
        {
            VpnLocation loc = (VpnLocation) it.next();
            if (loc.toJsonObject() != null) ja.put(loc.toJsonObject());
        }
        return ja.toString();
    }

    public String getLocation()
    {
        return location;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof VpnLocation)) return false;
        else
        {
            VpnLocation loc = (VpnLocation) obj;
            // A location whose location string is null equals nothing, not even itself. A null or
            // non-VpnLocation argument already fails the instanceof test.
            if (this.location == null) return false;
            else return this.location.equals(loc.getLocation());
        }
    }

}
