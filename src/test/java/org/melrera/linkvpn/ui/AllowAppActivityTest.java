/*
 * Drives the allowed apps screen against three fake installed packages. It checks that the screen
 * lists them in order, hides the list while all apps are allowed and saves ticks on pause; a
 * second test checks that AllowedAppStore keeps only saved changes. Each test clears the store's
 * static singleton so that choices from one test can't leak into the next.
 */
package org.melrera.linkvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ubpower.ubpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melrera.linkvpn.model.AllowedAppStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AllowAppActivityTest
{
    private Context context;

    @Before
    public void setUp()
    {
        ReflectionHelpers.setStaticField(AllowedAppStore.class, "instance", null);
        context = RuntimeEnvironment.getApplication();
        // Installed out of order and with mixed case. The screen lists them as alpha, Beta, gamma,
        // then the app's own LinkVPN, which is a case-insensitive order by label.
        install("org.example.gamma", "gamma");
        install("org.example.alpha", "alpha");
        install("org.example.beta", "Beta");
    }

    @Test
    public void listsAppsAndSavesChoicesOnPause() throws Exception
    {
        ActivityController<AllowAppActivity> controller = Robolectric.buildActivity(AllowAppActivity.class).setup();
        AllowAppActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_all_app);
        // The adapter is set asynchronously, so this waits up to 200 rounds of 10 ms, about 2
        // seconds, and idles the main looper each round to run posted work.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String[] labels = { "alpha", "Beta", "gamma", "LinkVPN" };
        assertEquals(labels.length, list.getAdapter().getCount());
        View[] rows = new View[labels.length];
        for (int i = 0; i < labels.length; i++)
        {
            rows[i] = list.getAdapter().getView(i, null, list);
            assertEquals(labels[i], ((TextView) rows[i].findViewById(R.id.txtName)).getText().toString());
            assertNotNull(((ImageView) rows[i].findViewById(R.id.imgIcon)).getDrawable());
            // Nothing has been saved yet, so no row starts ticked.
            assertFalse(((CheckBox) rows[i].findViewById(R.id.checkApp)).isChecked());
        }

        CheckBox all = activity.findViewById(R.id.check_all_app);
        View wrapper = activity.findViewById(R.id.list_wrapper);
        // Allow all defaults to true, so the list stays hidden until the box is unticked.
        assertTrue(all.isChecked());
        assertEquals(View.GONE, wrapper.getVisibility());
        all.performClick();
        assertEquals(View.VISIBLE, wrapper.getVisibility());

        rows[0].findViewById(R.id.checkApp).performClick();
        // Clicking gamma twice ticks and then unticks it, so only alpha should end up allowed.
        rows[2].findViewById(R.id.checkApp).performClick();
        rows[2].findViewById(R.id.checkApp).performClick();
        // Pausing the activity is what saves the choices.
        controller.pause();

        // Dropping the singleton makes the store reload from SharedPreferences, so the asserts see
        // what was written and not the old object's memory.
        ReflectionHelpers.setStaticField(AllowedAppStore.class, "instance", null);
        AllowedAppStore fresh = AllowedAppStore.getInstance(context);
        assertFalse(fresh.isAllowAllApps());
        assertTrue(fresh.isAppAllowed("org.example.alpha"));
        assertFalse(fresh.isAppAllowed("org.example.gamma"));
        // A row built again shows the saved tick.
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkApp)).isChecked());
    }

    @Test
    public void storeAllowsAllUntilTurnedOffAndKeepsOnlySavedChanges()
    {
        AllowedAppStore store = AllowedAppStore.getInstance(context);
        assertTrue(store.isAllowAllApps());
        assertFalse(store.isAppAllowed("org.example.alpha"));

        store.setAllowAllApps(false);
        store.addAllowedApp("org.example.alpha");
        // The singleton is dropped without save(), so the reloaded store still has the defaults.
        ReflectionHelpers.setStaticField(AllowedAppStore.class, "instance", null);
        AllowedAppStore unsaved = AllowedAppStore.getInstance(context);
        assertTrue(unsaved.isAllowAllApps());
        assertFalse(unsaved.isAppAllowed("org.example.alpha"));
        // Later calls return the same instance.
        assertTrue(AllowedAppStore.getInstance(context) == unsaved);
    }

    private void install(String packageName, String label)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A non-localized label lets the package manager return the label without any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
