/*
 * Keeps one WiFiManager and refreshes the inherited static systemWifiManager from the caller's
 * application on every getInstance, which the helpers and the nested receiver then read. Most
 * helpers check that manager for null before use. A scan result makes scheduleScan post one
 * main-thread scan scanInterval seconds later, so scans repeat while results keep arriving.
 * Connection events are reported with the SSID WifiInfo holds at that moment, in quotes or as the
 * unknown placeholder.
 */
package com.velrator.mobile.wifi.wifilibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.appkit.lib.wifi.core.BaseWiFiManager;
import com.appkit.lib.wifi.core.callback.ScanResultsCallback;
import com.appkit.lib.wifi.core.callback.WifiConnectCallback;
import com.appkit.lib.wifi.core.callback.WifiStateCallback;

import java.util.List;

import app.core.common.utils.AppPrefs;

/**
 * The app's WiFi facade over the system WifiManager. Radio events reach the screens through the
 * three static callbacks, which NetworkBroadcastReceiver calls.
 */
public class WiFiManager extends BaseWiFiManager {

    /**
     * Created lazily under getInstance's lock.
     */
    private static WiFiManager instance;

    /**
     * Static so the static nested receiver can reach them; while one is null its events are
     * dropped.
     */
    public static WifiConnectCallback wifiConnectCallback;
    public static WifiStateCallback wifiStateCallback;
    public static ScanResultsCallback scanResultsCallback;

    // The percent the WiFi speed-up offers and then reports as done (AppPrefs keeps one per install).
    public int speedUpPercent;
    public int speedUpSize;
    // Seconds between the scans started after each scan result (0: no rescans).
    public int scanInterval;

    /**
     * Bound to the main looper, so the scan runnable runs on the main thread whatever thread
     * schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanRunnable = () -> {
        // With the radio off no scan starts, no results broadcast follows and no further scan is
        // scheduled.
        if (isWifiEnabled()) {
            systemWifiManager.startScan();
        }
    };

    private WiFiManager() {
        // Both fields start from the one stored percent.
        speedUpPercent = speedUpSize = AppPrefs.getSpeedUpPercent();
    }

    // The system manager is taken from the caller's application each time (one per application).
    public static synchronized WiFiManager getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiManager();
        }
        // Reassigned even for an existing instance; the application context keeps no activity
        // referenced from this static field.
        systemWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return instance;
    }

    public boolean isWifiEnabled() {
        return systemWifiManager != null && systemWifiManager.isWifiEnabled();
    }

    public WifiInfo getConnectionInfo() {
        return systemWifiManager == null ? null : systemWifiManager.getConnectionInfo();
    }

    public boolean isWifiConnected() {
        WifiInfo info = getConnectionInfo();
        // A network id of -1 means the radio is associated with no network.
        return isWifiEnabled() && info != null && info.getNetworkId() != -1;
    }

    public boolean isConnected() {
        return isWifiConnected();
    }

    // Configurations and WifiInfo carry UTF-8 SSIDs in double quotes.
    public String quoteSsid(String ssid) {
        // For example Home becomes "Home", the form the system stores.
        return "\"" + ssid + "\"";
    }

    /** The saved configuration of this (unquoted) SSID, or null. */
    public WifiConfiguration getConfigBySsid(String ssid) {
        List<WifiConfiguration> configurations = systemWifiManager == null ? null : systemWifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                // The quoted name is compared with configuration.SSID, so asking for Home matches
                // a config whose SSID reads "Home".
                if (quoteSsid(ssid).equals(configuration.SSID)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    public void scheduleScan() {
        // Removing first keeps at most one scan pending however many results arrive.
        handler.removeCallbacks(scanRunnable);
        if (scanInterval > 0) {
            // Seconds to milliseconds: an interval of 10 waits 10000 ms.
            handler.postDelayed(scanRunnable, scanInterval * 1000L);
        }
    }

    private String currentSsid() {
        WifiInfo info = getConnectionInfo();
        // getSSID already returns the name in quotes.
        return info == null ? WifiManager.UNKNOWN_SSID : info.getSSID();
    }

    /** Turns the WiFi broadcasts that MainActivity registers into calls of the static callbacks. */
    public static class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Also refreshes systemWifiManager, which the scan-results branch reads directly.
            WiFiManager manager = getInstance(context);
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                if (scanResultsCallback != null) {
                    scanResultsCallback.onScanResults(systemWifiManager.getScanResults());
                }
                manager.scheduleScan();
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Only the settled enabled and disabled states reach the callback; enabling,
                // disabling and unknown are ignored.
                if (wifiStateCallback != null && (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED)) {
                    wifiStateCallback.onWifiEnabledChanged(state == WifiManager.WIFI_STATE_ENABLED);
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (wifiConnectCallback == null || networkInfo == null) {
                    return;
                }
                NetworkInfo.State state = networkInfo.getState();
                // CONNECTED, CONNECTING and DISCONNECTED map to success, connecting and failure;
                // any other state is ignored.
                if (state == NetworkInfo.State.CONNECTED) {
                    wifiConnectCallback.onWifiConnectSuccess(manager.currentSsid());
                } else if (state == NetworkInfo.State.CONNECTING) {
                    wifiConnectCallback.onWifiConnecting(manager.currentSsid());
                } else if (state == NetworkInfo.State.DISCONNECTED) {
                    wifiConnectCallback.onWifiConnectFailure(manager.currentSsid());
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // A wrong password ends in an authentication error.
                if (wifiConnectCallback != null && intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                    wifiConnectCallback.onWifiConnectFailure(manager.currentSsid());
                }
            } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                // Losing the supplicant connection is reported as a failed connection too.
                if (wifiConnectCallback != null && !intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
                    wifiConnectCallback.onWifiConnectFailure(manager.currentSsid());
                }
            }
        }
    }
}
