package org.melrera.linkvpn.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationSpeedTest extends BaseModel
{

    private VpnLocation location;
    private List gateways = new ArrayList();

    public LocationSpeedTest()
    {
    }

    /**
     * Parses an optional "location" object and an optional "gateways" array; a bad gateway entry
     * stops the loop and keeps the gateways read so far.
     */
    public LocationSpeedTest(JSONObject jo)
    {
        try
        {
            JSONObject jsonObject;
            if (jo.has("location"))
            {
                jsonObject = jo.getJSONObject("location");
                this.location = new VpnLocation(jsonObject);
            }
            if (jo.has("gateways"))
            {
                JSONArray ja = jo.getJSONArray("gateways");
                for (int i = 0; i < ja.length(); i ++)
                {
                    jsonObject = ja.getJSONObject(i);
                    this.gateways.add(new GatewayVo(jsonObject));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
