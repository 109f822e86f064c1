// Stands in for the vendor device-id SDK's Asus checker: the id service is on Asus devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.asus;

import android.content.Context;

import app.vendor.check.ResultDispatcher;
import app.vendor.sdk.device.core.checker.VendorChecker;

public class AsusChecker extends VendorChecker {

    public AsusChecker(Context context, ResultDispatcher dispatcher) {
    }
}
