/*
 * Keeps the VPN app choices in one process-wide object, loaded from SharedPreferences on first
 * use. Getters and setters work on the in-memory copy, and only save() writes the flag and the
 * package set back.
 */
package org.melrera.linkvpn.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Which apps use the VPN: either all of them, or the ticked packages. Changes stay in memory
 * until save().
 */
public class AllowedAppStore
{
    private static final String PREFS_NAME = "allowed_apps";
    private static final String KEY_ALLOW_ALL = "allow_all";
    private static final String KEY_PACKAGES = "packages";

    private static AllowedAppStore instance;

    private SharedPreferences prefs;
    private boolean allowAllApps;
    private Set<String> allowedApps;

    private AllowedAppStore(Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Before anything is saved, all apps are allowed and the set is empty.
        allowAllApps = prefs.getBoolean(KEY_ALLOW_ALL, true);
        // Copied because the set that SharedPreferences returns must not be modified.
        allowedApps = new HashSet<String>(prefs.getStringSet(KEY_PACKAGES, new HashSet<String>()));
    }

    public static synchronized AllowedAppStore getInstance(Context context)
    {
        // Using the application context keeps the singleton from holding on to an activity.
        if (instance == null) instance = new AllowedAppStore(context.getApplicationContext());
        return instance;
    }

    public boolean isAllowAllApps()
    {
        return allowAllApps;
    }

    public void setAllowAllApps(boolean allowAllApps)
    {
        this.allowAllApps = allowAllApps;
    }

    /**
     * Checks only the ticked set; allowAllApps is not consulted.
     */
    public boolean isAppAllowed(String packageName)
    {
        return allowedApps.contains(packageName);
    }

    public void addAllowedApp(String packageName)
    {
        allowedApps.add(packageName);
    }

    public void removeAllowedApp(String packageName)
    {
        allowedApps.remove(packageName);
    }

    public void save()
    {
        // The editor gets a fresh copy, so later in-memory edits don't change what is written;
        // apply() writes asynchronously.
        prefs.edit()
                .putBoolean(KEY_ALLOW_ALL, allowAllApps)
                .putStringSet(KEY_PACKAGES, new HashSet<String>(allowedApps))
                .apply();
    }
}
