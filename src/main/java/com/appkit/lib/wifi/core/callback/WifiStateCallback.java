/*
 * Single notification carrying whether WiFi is now switched on or off.
 */
package com.appkit.lib.wifi.core.callback;

public interface WifiStateCallback {

    void onWifiEnabledChanged(boolean isEnabled);
}
