/*
 * Process-wide setup: loads native libraries once when the class is initialised, before onCreate
 * runs. onCreate then stores the application context and creates the shared analytics instance and
 * tracker. tracker and analytics stay null until onCreate has run.
 */
package org.melrera.linkvpn.ui;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.melrera.linkvpn.util.NativeLibLoader;

public class LinkApplication extends Application
{
    public static Tracker tracker;
    public static GoogleAnalytics analytics;

    private static Context appContext;

   static
   {
      NativeLibLoader.load();
   }

    @Override
    public void onCreate()
    {
        super.onCreate();

        appContext = this;

        analytics = GoogleAnalytics.getInstance(this);

        analytics.a(1800);

        tracker = analytics.newTracker("UA-XXXXXXXX-X");
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
    }
}
