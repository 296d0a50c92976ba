/*
 * Follows VpnDialogActivity from its launch intent to the services it starts. The tests read
 * Robolectric's record of started services in order and run those services by hand, since starting
 * a service only records it. Covers a plain launch, the connect and reconnect notification
 * actions, a denied VPN permission, and how CharonVpnService handles connect, reconnect and
 * disconnect.
 */
package org.melrera.linkvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;

import com.ubpower.ubpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melrera.linkvpn.logic.CharonVpnService;
import org.melrera.linkvpn.logic.VpnStateService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VpnDialogActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantVpnPermission()
    {
        // A null prepare result means the VPN permission counts as already granted.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown()
    {
        // The prepare result is static, so it is reset after each test.
        ShadowVpnService.reset();
    }

    @Test
    public void notificationActionConnectsToAll()
    {
        // Without NOTIFY_ACTION_KEY the activity finishes at once and starts only the state
        // service.
        Activity plain = Robolectric.buildActivity(VpnDialogActivity.class, new Intent()).setup().get();
        assertTrue(plain.isFinishing());
        Intent state = shadowOf(app).getNextStartedService();
        assertEquals(VpnStateService.class.getName(), state.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // Running the state service posts the notification whose action intents drive the rest of
        // this test.
        Robolectric.buildService(VpnStateService.class, state).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                        .getAllNotifications().get(0);
        assertEquals(2, notification.actions.length);
        assertEquals("Connect", notification.actions[0].title.toString());
        Intent connect = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(VpnDialogActivity.class.getName(), connect.getComponent().getClassName());
        // The second action carries the reconnect key; the first action's intent is used below as
        // the connect launch.
        assertEquals("NOTIFY_ACTION_CONNECT_ICON",
                        shadowOf(notification.actions[1].actionIntent).getSavedIntent().getStringExtra("NOTIFY_ACTION_KEY"));

        Robolectric.buildActivity(VpnDialogActivity.class, connect).setup();
        // The first service this launch starts is skipped; the VPN request is expected second.
        shadowOf(app).getNextStartedService();
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(CharonVpnService.class.getName(), request.getComponent().getClassName());
        // The connect action asks for the "all" location.
        assertEquals("all", request.getStringExtra("KEY_LOCATION"));
        assertTrue(request.getBooleanExtra("KEY_CONNECT_OR_DISCONNECT", false));

        CharonVpnService service = Robolectric.buildService(CharonVpnService.class, request).create().startCommand(0, 1).get();
        // The service keeps the requested location for later reconnects.
        assertEquals("all", ReflectionHelpers.getField(service, "location"));
    }

    @Test
    public void reconnectActionToastsAndAsksToReconnect()
    {
        Intent intent = new Intent().putExtra("NOTIFY_ACTION_KEY", "NOTIFY_ACTION_CONNECT_ICON");
        Robolectric.buildActivity(VpnDialogActivity.class, intent).setup();

        assertEquals(app.getString(R.string.vpn_reconnect_msg), ShadowToast.getTextOfLatestToast());
        shadowOf(app).getNextStartedService();
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(CharonVpnService.class.getName(), request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra("KEY_RECONNECT", false));
    }

    @Test
    public void deniedPermissionStartsNothing()
    {
        // A non-null prepare result means the user's consent is still needed, so the activity must
        // ask for it first.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        Intent intent = new Intent().putExtra("NOTIFY_ACTION_KEY", "NOTIFY_ACTION_CONNECT_BTN");
        VpnDialogActivity activity = Robolectric.buildActivity(VpnDialogActivity.class, intent).setup().get();

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // 103 is the request code the activity uses for that consent request.
        assertEquals(103, asked.requestCode);
        assertFalse(activity.isFinishing());
        // Cancelling consent finishes the activity without starting any service, not even the
        // state service.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void serviceReconnectsToLastLocationAndStopsOnDisconnect()
    {
        ServiceController<CharonVpnService> controller = Robolectric.buildService(CharonVpnService.class).create();
        CharonVpnService service = controller.get();

        // A reconnect before any connect finds no location and does nothing, so location stays
        // null.
        service.onStartCommand(new Intent().putExtra("KEY_RECONNECT", true), 0, 1);
        assertNull(ReflectionHelpers.getField(service, "location"));

        service.onStartCommand(new Intent().putExtra("KEY_CONNECT_OR_DISCONNECT", true).putExtra("KEY_LOCATION", "de"), 0, 2);
        // A reconnect reuses the stored "de" and keeps the service running.
        service.onStartCommand(new Intent().putExtra("KEY_RECONNECT", true), 0, 3);
        assertEquals("de", ReflectionHelpers.getField(service, "location"));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // A disconnect tears the tunnel down and makes the service stop itself.
        service.onStartCommand(new Intent().putExtra("KEY_CONNECT_OR_DISCONNECT", false), 0, 4);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
