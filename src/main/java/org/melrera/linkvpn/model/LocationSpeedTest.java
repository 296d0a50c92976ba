/*
 * Parses one speed-test entry: a VpnLocation from the location key and a list of GatewayVo objects
 * from the gateways array, each built from its own JSON object.
 */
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

    public LocationSpeedTest(JSONObject jo)
    {
        try
        {
            if (jo.has("location"))
            {
                this.location = new VpnLocation(jo.getJSONObject("location"));
            }
            if (jo.has("gateways"))
            {
                // A non-object array entry throws and ends the loop, but gateways added before it
                // stay in the list.
                JSONArray ja = jo.getJSONArray("gateways");
                for (int i = 0; i < ja.length(); i ++)
                {
                    this.gateways.add(new GatewayVo(ja.getJSONObject(i)));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
