package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service, which no registry here serves: it keeps what it is given
 * and sends nothing. Only the members that LinkApplication calls.
 */
public class GoogleAnalytics
{
    private static GoogleAnalytics instance;

    private int setting;

    public static synchronized GoogleAnalytics getInstance(Context context)
    {
        // The context is ignored here, unlike in the library.
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void a(int setting)
    {
        this.setting = setting;
    }

    public Tracker newTracker(String trackingId)
    {
        return new Tracker(trackingId);
    }
}
