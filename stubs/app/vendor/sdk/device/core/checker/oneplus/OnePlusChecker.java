// Stands in for the vendor device-id SDK's OnePlus checker: the id service is on OnePlus devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.oneplus;

import android.content.Context;

import app.vendor.check.ResultDispatcher;
import app.vendor.sdk.device.core.checker.VendorChecker;

public class OnePlusChecker extends VendorChecker {

    public OnePlusChecker(Context context, ResultDispatcher dispatcher) {
    }
}
