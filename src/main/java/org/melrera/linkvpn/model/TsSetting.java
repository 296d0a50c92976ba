/*
 * Holds three values read from a JSON object: country and content strings and a long updateTime.
 * Each stays null or 0 when its key is missing or an earlier read fails.
 */
package org.melrera.linkvpn.model;

import org.json.JSONObject;

public class TsSetting extends BaseModel
{

    private String country;
    private String content;
    private long updateTime;

    /**
     * There is no no-argument constructor, so instances are only made from JSON.
     */
    public TsSetting(JSONObject jo)
    {
        try
        {
            if (jo.has("country")) this.country = jo.getString("country");
            if (jo.has("content")) this.content = jo.getString("content");
            if (jo.has("updateTime")) this.updateTime = jo.getLong("updateTime");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getCountry()
    {
        return country;
    }

    public String getContent()
    {
        return content;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

}
