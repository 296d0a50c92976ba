/*
 * Builds the app's remote configuration from a JSON object: seven boolean flags, five strings, a
 * list of VpnLocation entries and three nested objects (VersionInfo, ActivityConfig, TsSetting),
 * each of which parses its own sub-object. Keys are read one by one in a fixed order, and an
 * absent key leaves its field at the default: false, null, or an empty list for locations. All
 * reads share one try block, so the first failure stops parsing and leaves every later field at
 * its default. The getters return the parsed values, and getLocations returns the live list
 * itself.
 */
package org.melrera.linkvpn.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Config parsed from JSON
 */
public class AppConfig extends BaseModel
{

    private boolean initNativeTop;
    private boolean initNativeBottom;
    private boolean mainBanner;
    private boolean mainNative;
    private boolean mainFull;
    private boolean connectFull;
    private boolean quitFull;
    private String geo;
    private String prUrl;
    private String prTitle;
    private String prMsg;
    private String allCountry;
    /**
     * Raw list that only ever receives VpnLocation objects. It is created at declaration and never
     * reassigned, so getLocations never returns null, even when the JSON has no locations key or
     * parsing fails first.
     */
    private List locations = new ArrayList();

    private VersionInfo version;

    private ActivityConfig activity;

    private TsSetting tsSetting;

    public AppConfig()
    {
    }

    public AppConfig(JSONObject jo)
    {
        try
        {
            if (jo.has("initNativeTop")) this.initNativeTop = jo.getBoolean("initNativeTop");
            if (jo.has("initNativeBottom")) this.initNativeBottom = jo.getBoolean("initNativeBottom");
            if (jo.has("mainBanner")) this.mainBanner = jo.getBoolean("mainBanner");
            if (jo.has("mainNative")) this.mainNative = jo.getBoolean("mainNative");
            if (jo.has("mainFull")) this.mainFull = jo.getBoolean("mainFull");
            if (jo.has("connectFull")) this.connectFull = jo.getBoolean("connectFull");
            if (jo.has("quitFull")) this.quitFull = jo.getBoolean("quitFull");
            // Each entry is read with getJSONObject, so a non-object entry throws and ends the
            // whole parse. A malformed object does not, because VpnLocation catches its own
            // errors. Example: with entries object, object, number, the list keeps two locations,
            // and version, activity, tsSetting, geo and the pr fields stay null.
            if (jo.has("locations")) {
                JSONArray ja = jo.getJSONArray("locations");
                for (int i = 0; i < ja.length(); i++) {
                    this.locations.add(new VpnLocation(ja.getJSONObject(i)));
                }
            }
            // getJSONObject throws if the value under the key is not an object, which also skips
            // every key read after it.
            if (jo.has("version")) this.version = new VersionInfo(jo.getJSONObject("version"));
            if (jo.has("activity")) this.activity = new ActivityConfig(jo.getJSONObject("activity"));
            if (jo.has("tsSetting")) this.tsSetting = new TsSetting(jo.getJSONObject("tsSetting"));
            if (jo.has("geo")) this.geo = jo.getString("geo");
            if (jo.has("prUrl")) this.prUrl = jo.getString("prUrl");
            if (jo.has("prTitle")) this.prTitle = jo.getString("prTitle");
            if (jo.has("prMsg")) this.prMsg = jo.getString("prMsg");
            if (jo.has("allCountry")) this.allCountry = jo.getString("allCountry");
        }
        catch (Exception e)
        {
            // Errors are only printed, so a caller always gets an object, possibly partly filled,
            // and must cope with null strings and null nested objects.
            e.printStackTrace();
        }
    }

    public boolean getInitNativeTop()
    {
        return initNativeTop;
    }

    public boolean getInitNativeBottom()
    {
        return initNativeBottom;
    }

    public boolean getMainNative()
    {
        return mainNative;
    }

    public boolean getMainFull()
    {
        return mainFull;
    }

    public boolean getQuitFull()
    {
        return quitFull;
    }

    public String getGeo()
    {
        return geo;
    }

    public TsSetting getTsSetting()
    {
        return tsSetting;
    }

    public List getLocations()
    {
        return locations;
    }

    public VersionInfo getVersion()
    {
        return version;
    }

    public ActivityConfig getActivity()
    {
        return activity;
    }

    public boolean getConnectFull()
    {
        return connectFull;
    }

    public String getPrUrl()
    {
        return prUrl;
    }

    public String getPrTitle()
    {
        return prTitle;
    }

    public String getPrMsg()
    {
        return prMsg;
    }

    public String getAllCountry()
    {
        return allCountry;
    }

}
