/*
 * Holds version data read from JSON and can write it back: toJsonString emits the same five keys
 * the constructor reads, so parsing its output restores the same field values.
 */
package org.melrera.linkvpn.model;

import org.json.JSONObject;

public class VersionInfo extends BaseModel
{

    private String platform;
    private int version;
    private String versionName;
    private String url;
    private String desc;

    public VersionInfo()
    {
    }

    public VersionInfo(JSONObject jo)
    {
        try
        {
            if (jo.has("platform")) this.platform = jo.getString("platform");
            // version stays 0 when the key is missing or an earlier read failed.
            if (jo.has("version")) this.version = jo.getInt("version");
            if (jo.has("versionName")) this.versionName = jo.getString("versionName");
            if (jo.has("url")) this.url = jo.getString("url");
            if (jo.has("desc")) this.desc = jo.getString("desc");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public String toJsonString()
    {
        try
        {
            JSONObject jo = new JSONObject();
            // In org.json, put with a null value drops the key, so null strings are left out and
            // read back as null by the constructor. The int version is always written.
            jo.put("platform", this.platform);
            jo.put("version", this.version);
            jo.put("versionName", this.versionName);
            jo.put("url", this.url);
            jo.put("desc", this.desc);
            
            return jo.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Null means the JSON could not be built, so callers must check for it before storing
            // or sending the string.
            return null;
        }
    }

    public int getVersion()
    {
        return version;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public String getUrl()
    {
        return url;
    }

}
