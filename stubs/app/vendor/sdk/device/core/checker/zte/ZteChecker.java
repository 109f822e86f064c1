// Stands in for the vendor device-id SDK's Zte checker: the id service is on Zte devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.zte;

import android.content.Context;

import app.vendor.check.ResultDispatcher;
import app.vendor.sdk.device.core.checker.VendorChecker;

public class ZteChecker extends VendorChecker {

    public ZteChecker(Context context, ResultDispatcher dispatcher) {
    }
}
