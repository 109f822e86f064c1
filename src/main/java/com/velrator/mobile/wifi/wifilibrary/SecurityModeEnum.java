package com.velrator.mobile.wifi.wifilibrary;

// FragmentWifi switches on ordinal(): keep this order.
public enum SecurityModeEnum {
    OPEN, WEP, WPA, WPA2
}
