package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics tracker: it keeps its id and flags and sends nothing.
 */
public class Tracker
{
    private final String trackingId;
    private boolean a;
    private boolean b;
    private boolean c;

    Tracker(String trackingId)
    {
        this.trackingId = trackingId;
    }

    public void a(boolean value)
    {
        this.a = value;
    }

    public void b(boolean value)
    {
        this.b = value;
    }

    public void c(boolean value)
    {
        this.c = value;
    }
}
