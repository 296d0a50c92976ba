/*
 * Posts one status notification whose two actions each open VpnDialogActivity with a different
 * NOTIFY_ACTION_KEY value: "NOTIFY_ACTION_CONNECT_BTN" for connect and
 * "NOTIFY_ACTION_CONNECT_ICON" for reconnect. Each start command rebuilds and reposts it under the
 * same id, so repeated starts replace the notification instead of adding more.
 */
package org.melrera.linkvpn.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ubpower.ubpn.R;

import org.melrera.linkvpn.ui.VpnDialogActivity;

/**
 * Shows the VPN notification, whose actions open VpnDialogActivity to connect or reconnect.
 */
public class VpnStateService extends Service
{
    /**
     * A fixed id means each notify call replaces the earlier notification.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "vpn_state";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26)
        {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            getString(R.string.vpn_notify_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        }
        else builder = new Notification.Builder(this);

        builder.setSmallIcon(R.drawable.ic_vpn)
                .setContentTitle(getString(R.string.vpn_notify_title))
                .setContentText(getString(R.string.vpn_notify_text))
                .addAction(R.drawable.ic_vpn, getString(R.string.vpn_notify_connect),
                                dialogIntent(0, "NOTIFY_ACTION_CONNECT_BTN"))
                .addAction(R.drawable.ic_vpn, getString(R.string.vpn_notify_reconnect),
                                dialogIntent(1, "NOTIFY_ACTION_CONNECT_ICON"));
        manager.notify(NOTIFICATION_ID, builder.build());
        // The service never reads its intent, so the null intent of a sticky restart causes no
        // harm.
        return START_STICKY;
    }

    /**
     * Distinct request codes keep the two PendingIntents apart. Both target the same activity and
     * differ only in extras, which PendingIntent matching ignores, so with FLAG_UPDATE_CURRENT a
     * shared code would make the second action overwrite the first one's extra.
     */
    private PendingIntent dialogIntent(int requestCode, String action)
    {
        Intent intent = new Intent(this, VpnDialogActivity.class);
        intent.putExtra("NOTIFY_ACTION_KEY", action);
        // Needed because the activity is started from a service, not from an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this, requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service is only started, never bound.
        return null;
    }
}
