package org.melrera.linkvpn.util;

/**
 * Loads the VPN engine's native library.
 */
public class NativeLibLoader
{
    public static void load()
    {
        // Loads libcharon.so. This must run before any native method of CharonVpnService is
        // called, or the call throws UnsatisfiedLinkError.
        System.loadLibrary("charon");
    }
}
