/*
 * Uses the manifest as Robolectric reads it. It checks that application startup set
 * LinkApplication's static analytics and tracker, then resolves the launcher activities and takes
 * the first one through its full lifecycle.
 */
package org.melrera.linkvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's application class, then its first launcher activity, as the
 * system would create them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void startsApplicationAndLauncherActivity() throws Exception
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LinkApplication);
        assertNotNull(LinkApplication.analytics);
        assertNotNull(LinkApplication.tracker);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(main, 0);
        // The manifest declares two launcher entries; only the first, in the order
        // queryIntentActivities returns them, is started.
        assertEquals(2, launchers.size());
        ResolveInfo first = launchers.get(0);
        // The component is set so that the activity gets the same explicit intent a launcher tap
        // would give.
        main.setComponent(new ComponentName(first.activityInfo.packageName, first.activityInfo.name));
        // asSubclass throws ClassCastException if the manifest entry is not an Activity.
        Class<? extends Activity> type = Class.forName(first.activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
    }
}
