/*
 * Parses the speedTest array (singular key) into a list of LocationSpeedTest entries, one per
 * array element.
 */
package org.melrera.linkvpn.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedTestConfig extends BaseModel
{

    private List speedTests = new ArrayList();

    public SpeedTestConfig()
    {
    }

    public SpeedTestConfig(JSONObject jo)
    {
        try
        {
            if (jo.has("speedTest"))
            {
                JSONArray ja = jo.getJSONArray("speedTest");
                // Each entry catches its own parse errors, so only a non-object element stops the
                // loop, and earlier entries are kept.
                for (int i = 0; i < ja.length(); i++)
                {
                    this.speedTests.add(new LocationSpeedTest(ja.getJSONObject(i)));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
