package com.appkit.lib.wifi.core;

import android.net.wifi.WifiManager;

/**
 * Holds the system WifiManager that the WiFi screens talk to; WiFiManager sets it when it is built,
 * and it is null until then.
 */
public class BaseWiFiManager {

    public static WifiManager systemWifiManager;
}
