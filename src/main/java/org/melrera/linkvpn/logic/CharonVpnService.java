package org.melrera.linkvpn.logic;

import android.content.Intent;
import android.net.VpnService;

/**
 * Takes connect, disconnect and reconnect requests and hands them to the VPN engine, whose
 * library NativeLibLoader loads.
 */
public class CharonVpnService extends VpnService
{

    /** The location last connected to, used to reconnect. */
    String location;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A restarted service can receive a null intent, which carries no request, so nothing is
        // done.
        if (intent == null) return START_NOT_STICKY;

        // Reconnect is checked first, so an intent carrying both extras reconnects and ignores the
        // connect or disconnect flag.
        if (intent.getBooleanExtra("KEY_RECONNECT", false))
        {
            // Before any connect the location is null, and a reconnect request is then dropped
            // without touching the engine.
            if (location != null)
            {
                terminate();
                initiate(location);
            }
        }
        else if (intent.hasExtra("KEY_CONNECT_OR_DISCONNECT"))
        {
            if (intent.getBooleanExtra("KEY_CONNECT_OR_DISCONNECT", false))
            {
                // Stored before connecting so a later reconnect reuses it. A missing KEY_LOCATION
                // stores null, and later reconnects are then ignored.
                location = intent.getStringExtra("KEY_LOCATION");
                initiate(location);
            }
            else
            {
                terminate();
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Asks the engine to set up the tunnel to the given location.
     */
    public native void initiate(String location);

    /**
     * Asks the engine to tear the tunnel down.
     */
    public native void terminate();

}
