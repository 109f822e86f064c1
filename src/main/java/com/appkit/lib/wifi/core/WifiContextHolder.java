package com.appkit.lib.wifi.core;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Connects to a secured network with a password. FragmentWifi sets the activity and the system
 * WifiManager when its view is created.
 */
public class WifiContextHolder {

    public static final WifiContextHolder INSTANCE = new WifiContextHolder();

    public static Activity activity;

    public WifiManager wifiManager;

    /**
     * Adds a WEP or WPA/WPA2 configuration (as the network's scan result advertises) with this
     * password, enables it and saves it.
     */
    public void connect(String ssid, String password) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + ssid + "\"";
        if (isWep(ssid)) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.wepTxKeyIndex = 0;
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.preSharedKey = "\"" + password + "\"";
        }
        int networkId = wifiManager.addNetwork(configuration);
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.saveConfiguration();
        }
    }

    private boolean isWep(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return result.capabilities.contains("WEP");
                }
            }
        }
        return false;
    }
}
