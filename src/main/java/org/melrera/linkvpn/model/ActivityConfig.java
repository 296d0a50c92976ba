package org.melrera.linkvpn.model;

import org.json.JSONObject;

/**
 * The fields have no getters, so ConfigTest reads msg by reflection.
 */
public class ActivityConfig extends BaseModel
{

    private String url;
    private String title;
    private String msg;

    /**
     * Missing keys leave their fields null; an error mid-parse keeps fields already read.
     */
    public ActivityConfig(JSONObject jo)
    {
        try
        {
            if (jo.has("url")) this.url = jo.getString("url");
            if (jo.has("title")) this.title = jo.getString("title");
            if (jo.has("msg")) this.msg = jo.getString("msg");
        }
        catch (Exception e)
        {
            // Errors are only logged, and the object is still built.
            e.printStackTrace();
        }
    }

}
