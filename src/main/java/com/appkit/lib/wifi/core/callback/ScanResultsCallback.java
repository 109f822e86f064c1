/*
 * Callback through which a caller receives a list of WiFi scan results.
 */
package com.appkit.lib.wifi.core.callback;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ScanResultsCallback {

    void onScanResults(List<ScanResult> results);
}
