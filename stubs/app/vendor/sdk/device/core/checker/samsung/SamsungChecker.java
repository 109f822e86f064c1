// Stands in for the vendor device-id SDK's Samsung checker: the id service is on Samsung devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.samsung;

import android.content.Context;

import app.vendor.check.ResultDispatcher;
import app.vendor.sdk.device.core.checker.VendorChecker;

public class SamsungChecker extends VendorChecker {

    public SamsungChecker(Context context, ResultDispatcher dispatcher) {
    }
}
