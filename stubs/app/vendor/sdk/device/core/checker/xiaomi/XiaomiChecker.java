// Stands in for the vendor device-id SDK's Xiaomi checker: the id service is on Xiaomi devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.xiaomi;

import android.content.Context;

import app.vendor.sdk.device.core.checker.VendorChecker;

public class XiaomiChecker extends VendorChecker {

    public XiaomiChecker(Context context) {
    }
}
