// Stands in for the vendor device-id SDK's Huawei checker: the id service is on Huawei devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.huawei;

import android.content.Context;

import app.vendor.check.ResultDispatcher;
import app.vendor.sdk.device.core.checker.VendorChecker;

public class HuaweiChecker extends VendorChecker {

    public HuaweiChecker(Context context, ResultDispatcher dispatcher) {
    }
}
