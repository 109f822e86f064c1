package app.core.module.wifi.control;

import com.appkit.lib.wifi.core.BaseWiFiManager;

// The Home tab's name for BaseWiFiManager: WifiHelper.systemWifiManager is the same static field.
public class WifiHelper extends BaseWiFiManager {
}
