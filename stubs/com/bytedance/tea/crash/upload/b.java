// Stands in for the crash-reporting SDK's uploader: only its network-type enum is used.
package com.bytedance.tea.crash.upload;

public class b {
    public enum b_2 {
        NONE, WIFI, MOBILE, MOBILE_3G, MOBILE_4G
    }
}
