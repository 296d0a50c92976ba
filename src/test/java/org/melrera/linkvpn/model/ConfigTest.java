/*
 * Checks how the app and speed-test configs parse from JSON and what JSON is written back from
 * versions and locations. Private fields are read through reflection where a class offers no
 * getter.
 */
package org.melrera.linkvpn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ConfigTest
{
    /**
     * Sets four of the boolean flags and leaves the others out, and gives the two locations
     * different keys so each round-trips differently.
     */
    private static final String CONFIG = "{\"initNativeTop\":true,\"mainFull\":true,\"quitFull\":true,"
                    + "\"connectFull\":true,\"locations\":[{\"location\":\"us\",\"country\":\"US\",\"speed\":1.5},"
                    + "{\"location\":\"de\",\"name\":\"Germany\"}],"
                    + "\"version\":{\"platform\":\"android\",\"version\":7,\"versionName\":\"1.7\",\"url\":\"u\"},"
                    + "\"activity\":{\"url\":\"a\",\"title\":\"t\",\"msg\":\"m\"},"
                    + "\"tsSetting\":{\"country\":\"US\",\"content\":\"c\",\"updateTime\":42},"
                    + "\"geo\":\"FR\",\"prUrl\":\"p\",\"prTitle\":\"pt\",\"prMsg\":\"pm\",\"allCountry\":\"ac\"}";

    @Test
    public void parsesAppConfig() throws Exception
    {
        AppConfig config = new AppConfig(new JSONObject(CONFIG));

        assertTrue(config.getInitNativeTop() && config.getMainFull() && config.getQuitFull() && config.getConnectFull());
        // Neither key is in CONFIG, so absent flags read as false.
        assertFalse(config.getInitNativeBottom() || config.getMainNative());
        assertEquals(Arrays.asList("us", "de"), locationNames(config.getLocations()));
        assertEquals(7, config.getVersion().getVersion());
        assertEquals("1.7", config.getVersion().getVersionName());
        assertEquals("u", config.getVersion().getUrl());
        // ActivityConfig has no getters, so its field is read by name.
        assertEquals("m", ReflectionHelpers.getField(config.getActivity(), "msg"));
        assertEquals(42, config.getTsSetting().getUpdateTime());
        assertEquals("US", config.getTsSetting().getCountry());
        assertEquals("FR", config.getGeo());
        assertEquals("p", config.getPrUrl());
        assertEquals("pt", config.getPrTitle());
        assertEquals("pm", config.getPrMsg());
        assertEquals("ac", config.getAllCountry());
    }

    @Test
    public void badLocationKeepsEarlierEntriesAndDropsLaterKeys() throws Exception
    {
        JSONObject jo = new JSONObject(CONFIG);
        // The string at index 1 is not an object, so reading it fails partway through the list.
        jo.put("locations", new JSONArray("[{\"location\":\"us\"},\"bad\",{\"location\":\"de\"}]"));

        AppConfig config = new AppConfig(jo);

        // These asserts pin that parsing stops at that failure: mainFull keeps its value and "us"
        // stays, while "de" and the keys read after locations stay null.
        assertTrue(config.getMainFull());
        assertEquals(Arrays.asList("us"), locationNames(config.getLocations()));
        assertNull(config.getVersion());
        assertNull(config.getActivity());
        assertNull(config.getGeo());
        assertNull(config.getAllCountry());
    }

    @Test
    public void parsesSpeedTestConfig() throws Exception
    {
        // One location with two gateways; checking the second gateway's host shows that list order
        // is kept.
        SpeedTestConfig config = new SpeedTestConfig(new JSONObject("{\"speedTest\":[{\"location\":{\"location\":\"us\"},"
                        + "\"gateways\":[{\"gateway\":\"gw1.example\"},{\"gateway\":\"gw2.example\"}]}]}"));

        List tests = ReflectionHelpers.getField(config, "speedTests");
        assertEquals(1, tests.size());
        LocationSpeedTest test = (LocationSpeedTest) tests.get(0);
        assertEquals("us", ((VpnLocation) ReflectionHelpers.getField(test, "location")).getLocation());
        List gateways = ReflectionHelpers.getField(test, "gateways");
        assertEquals("gw2.example", ReflectionHelpers.getField(gateways.get(1), "gateway"));
    }

    @Test
    public void versionInfoRoundTrips() throws Exception
    {
        VersionInfo version = new VersionInfo(new JSONObject("{\"platform\":\"android\",\"version\":7,\"url\":\"u\"}"));

        JSONObject back = new JSONObject(version.toJsonString());

        assertEquals("android", back.getString("platform"));
        assertEquals(7, back.getInt("version"));
        assertEquals("u", back.getString("url"));
        // versionName was absent, so toJsonString leaves the key out instead of writing a null.
        assertFalse(back.has("versionName"));
    }

    @Test
    public void locationsRoundTripAndCompareByLocation() throws Exception
    {
        AppConfig config = new AppConfig(new JSONObject(CONFIG));

        JSONArray back = new JSONArray(VpnLocation.toJsonArray(config.getLocations()));

        assertEquals(2, back.length());
        // A zero delta works here because 1.5 is exact in binary floating point.
        assertEquals(1.5, back.getJSONObject(0).getDouble("speed"), 0);
        assertEquals("Germany", back.getJSONObject(1).getString("name"));
        // Equality depends on the location value alone: the next check gives "us" the country "XX"
        // instead of "US" and still matches, while "us" and "de" differ.
        assertEquals(config.getLocations().get(0), new VpnLocation(back.getJSONObject(0)));
        assertEquals(new VpnLocation(new JSONObject("{\"location\":\"us\",\"country\":\"XX\"}")),
                        config.getLocations().get(0));
        assertFalse(config.getLocations().get(0).equals(config.getLocations().get(1)));
        // A location built empty is not equal even to itself, so equality needs a location value.
        VpnLocation none = new VpnLocation();
        assertFalse(none.equals(none));
    }

    /**
     * Maps each location to its location value so that lists can be compared by value.
     */
    private static List<String> locationNames(List locations)
    {
        String[] names = new String[locations.size()];
        for (int i = 0; i < names.length; i++) names[i] = ((VpnLocation) locations.get(i)).getLocation();
        return Arrays.asList(names);
    }
}
