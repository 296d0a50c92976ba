/*
 * Gets VPN permission from the user, then starts the VPN services according to an action string
 * passed in the intent. If VpnService.prepare returns null, permission is already held and the
 * services start at once. Otherwise the system consent screen opens, and onActivityResult starts
 * them only on RESULT_OK. The activity finishes after each outcome.
 */
package org.melrera.linkvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.Toast;

import com.ubpower.ubpn.R;

import org.melrera.linkvpn.logic.CharonVpnService;
import org.melrera.linkvpn.logic.VpnStateService;

public class VpnDialogActivity extends Activity
{

    private String pendingAction;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vpn_dialog);

        Intent intent = getIntent();

        if (intent == null)
        {
            finish();
            return;
        }

        try
        {
            // Kept in a field because, when the consent screen is shown, the action is only used
            // later in onActivityResult.
            pendingAction = intent.getStringExtra("NOTIFY_ACTION_KEY");

            // A non-null result is the system consent intent, which is launched with request code
            // 103.
            Intent permissionIntent = VpnService.prepare(this);
            if (permissionIntent == null)
            {
                startVpnService();
                finish();
            }
            else startActivityForResult(permissionIntent, 103);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }

    private void startVpnService()
    {
        // The state service starts for every action, including none. Only the two known action
        // strings add a CharonVpnService start; any other value starts nothing more.
        Intent service = new Intent(this, VpnStateService.class);
        startService(service);

        if ("NOTIFY_ACTION_CONNECT_BTN".equals(pendingAction))
        {
            Intent serviceIntent = new Intent(this, CharonVpnService.class);
            // Asks CharonVpnService to connect, passing the location value "all".
            serviceIntent.putExtra("KEY_LOCATION", "all");
            serviceIntent.putExtra("KEY_CONNECT_OR_DISCONNECT", true);
            startService(serviceIntent);
        }
        else if ("NOTIFY_ACTION_CONNECT_ICON".equals(pendingAction))
        {
            Toast.makeText(this, R.string.vpn_reconnect_msg, Toast.LENGTH_SHORT).show();

            Intent serviceIntent = new Intent(this, CharonVpnService.class);
            serviceIntent.putExtra("KEY_RECONNECT", true);
            startService(serviceIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 103 must match the request code used in onCreate. A denial or cancel starts nothing, but
        // the activity still finishes below.
        if (requestCode == 103)
        {
            if (resultCode == RESULT_OK)
            {
                startVpnService();
            }
        }

        finish();
    }

}
