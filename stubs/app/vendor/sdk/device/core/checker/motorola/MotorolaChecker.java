// Stands in for the vendor device-id SDK's Motorola checker: the id service is on Motorola devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.motorola;

import android.content.Context;

import app.vendor.check.ResultDispatcher;
import app.vendor.sdk.device.core.checker.VendorChecker;

public class MotorolaChecker extends VendorChecker {

    public MotorolaChecker(Context context, ResultDispatcher dispatcher) {
    }
}
