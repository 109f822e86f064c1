// Stands in for the vendor device-id SDK's Nubia checker: the id service is on Nubia devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.nubia;

import android.content.Context;

import app.vendor.sdk.device.core.checker.VendorChecker;

public class NubiaChecker extends VendorChecker {

    public NubiaChecker(Context context) {
    }
}
