// Stands in for the vendor device-id SDK's Meizu checker: the id service is on Meizu devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.extra.checker;

import android.content.Context;

import app.vendor.sdk.device.core.checker.VendorChecker;

public class MeizuChecker extends VendorChecker {

    public MeizuChecker(Context context) {
    }
}
