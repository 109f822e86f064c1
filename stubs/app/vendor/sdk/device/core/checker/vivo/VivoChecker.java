// Stands in for the vendor device-id SDK's Vivo checker: the id service is on Vivo devices
// only, so it answers "not supported" (see VendorChecker).
package app.vendor.sdk.device.core.checker.vivo;

import android.content.Context;

import app.vendor.sdk.device.core.checker.VendorChecker;

public class VivoChecker extends VendorChecker {

    public VivoChecker(Context context) {
    }
}
