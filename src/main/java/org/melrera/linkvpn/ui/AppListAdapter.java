/*
 * Binds each AppItem to a row with its icon, its label and a checkbox that shows and toggles
 * whether the app's package is allowed in the shared AllowedAppStore. ListView recycles rows, so
 * getView resets every view and the listener for the current position.
 */
package org.melrera.linkvpn.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ubpower.ubpn.R;

import java.util.List;

import org.melrera.linkvpn.model.AllowedAppStore;
import org.melrera.linkvpn.model.AppItem;

/**
 * App list adapter shown on {@link AllowAppActivity}
 */
public class AppListAdapter extends BaseAdapter
{

    private Context context;
    private AllowedAppStore appStore;
    private PackageManager packageManager;
    private List apps;
    private LayoutInflater inflater;

    public AppListAdapter(Context context, List apps)
    {
        this.context = context;
        this.appStore = AllowedAppStore.getInstance(context);
        this.packageManager = context.getPackageManager();
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return apps.size();
    }

    public Object getItem(int position)
    {
        return apps.get(position);
    }

    public long getItemId(int position)
    {
        // Uses the position as the id; no stable ids are derived from package names.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a new row only when ListView has no recycled row to reuse.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.app_item, null);
        }
        ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
        TextView txtName = convertView.findViewById(R.id.txtName);
        CheckBox checkApp = convertView.findViewById(R.id.checkApp);

        AppItem item = (AppItem) apps.get(position);
        final ApplicationInfo info = item.info;
        imgIcon.setImageDrawable(info.loadIcon(packageManager));
        txtName.setText(item.label);
        // The checked state is set from the store on every bind, because a recycled row still
        // shows the state of the app it held before.
        if (appStore.isAppAllowed(info.packageName))
        {
            checkApp.setChecked(true);
        }
        else
        {
            checkApp.setChecked(false);
        }

        // A click listener rather than a checked-change listener, so the setChecked calls above do
        // not write to the store. It is replaced on each bind, so a recycled row toggles its
        // current package, captured in the final info.
        checkApp.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked())
                    appStore.addAllowedApp(info.packageName);
                else
                    appStore.removeAllowedApp(info.packageName);
            }
        });

        return convertView;
    }
}
