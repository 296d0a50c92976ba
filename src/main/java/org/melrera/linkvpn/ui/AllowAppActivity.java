/*
 * Lets the user choose which installed apps are allowed, or allow all of them at once. onCreate
 * shows a progress dialog and loads the installed apps on a worker thread, sorted by label, then
 * passes them to showApps on the UI thread. showApps sets up the check-all box and the list
 * adapter and closes the dialog. Choices go to the shared AllowedAppStore as the user clicks, from
 * this class and from AppListAdapter, and save is called on the store in onPause.
 */
package org.melrera.linkvpn.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ubpower.ubpn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.melrera.linkvpn.model.AllowedAppStore;
import org.melrera.linkvpn.model.AppItem;

/**
 * Displays and allows selection of all installed apps on the phone.
 */
public class AllowAppActivity extends Activity
{
    private AllowedAppStore appStore;
    private View listWrapper;
    private CheckBox checkAllBox;
    private ListView listView;
    private ProgressDialog progressDialog;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.allow_app);

        ActionBar actionBar = getActionBar();
        // Shows the up arrow; onOptionsItemSelected handles its android.R.id.home click by
        // finishing the activity.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        appStore = AllowedAppStore.getInstance(this);

        listWrapper = findViewById(R.id.list_wrapper);
        checkAllBox = findViewById(R.id.check_all_app);
        listView = findViewById(R.id.list_all_app);

        // Indeterminate dialog that stays up until showApps dismisses it, or until onDestroy if
        // the activity goes first.
        progressDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.loading), true);

        // Querying packages and loading every label is slow, so it runs off the main thread; views
        // are only touched later through runOnUiThread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final PackageManager packageManager = getPackageManager();
                List<ApplicationInfo> installedApplications = packageManager
                                .getInstalledApplications(PackageManager.GET_META_DATA);
                // Case-insensitive order by visible label. For example, "alpha" sorts before
                // "Beta" because both are lower-cased first. Each comparison loads both labels
                // again.
                Collections.sort(installedApplications, new Comparator<ApplicationInfo>()
                {
                    public int compare(ApplicationInfo o1, ApplicationInfo o2)
                    {
                        return compareByLabel(o1, o2);
                    }

                    public int compareByLabel(ApplicationInfo o1, ApplicationInfo o2)
                    {
                        String label1 = o1.loadLabel(packageManager).toString();
                        String label2 = o2.loadLabel(packageManager).toString();
                        return label1.toLowerCase().compareTo(label2.toLowerCase());
                    }
                });

                // Each label is stored once in its AppItem, so the adapter can show item.label
                // without loading it per row.
                final List<AppItem> apps = new ArrayList<AppItem>();

                for (ApplicationInfo info : installedApplications)
                {
                    AppItem app = new AppItem();
                    app.info = info;
                    app.label = info.loadLabel(packageManager).toString();
                    apps.add(app);
                }

                // showApps changes views, which must happen on the UI thread.
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        showApps(apps);
                    }
                });
            }
        }).start();
    }

    /**
     * apps: all installed apps on the phone
     */
    private void showApps(List apps)
    {
        // The box and the list's visibility both follow the stored all-apps flag, so the per-app
        // list is shown only when individual choices apply.
        if (appStore.isAllowAllApps())
        {
            checkAllBox.setChecked(true);
            listWrapper.setVisibility(View.GONE);
        }
        else
        {
            checkAllBox.setChecked(false);
            listWrapper.setVisibility(View.VISIBLE);
        }
        // Only the all-apps flag is written here. Hiding the list leaves per-app choices
        // untouched, and the store is saved later in onPause.
        checkAllBox.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked())
                {
                    appStore.setAllowAllApps(true);
                    listWrapper.setVisibility(View.GONE);
                }
                else
                {
                    listWrapper.setVisibility(View.VISIBLE);
                    appStore.setAllowAllApps(false);
                }
            }
        });
        listView.setAdapter(new AppListAdapter(this, apps));

        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // save runs on every pause, so every way of leaving this screen, the up arrow included,
        // goes through it.
        appStore.save();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the dialog if the activity is destroyed before loading finishes, so the dialog's
        // window does not outlive the activity.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;
        switch (item.getItemId())
        {
            // The up arrow just closes this screen and returns to whatever started it.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
