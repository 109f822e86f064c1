/*
 * Three notifications about joining a network, each given its name.
 */
package com.appkit.lib.wifi.core.callback;

public interface WifiConnectCallback {

    void onWifiConnecting(String name);

    void onWifiConnectSuccess(String name);

    void onWifiConnectFailure(String name);
}
