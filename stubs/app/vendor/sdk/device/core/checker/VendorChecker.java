// Stands in for the vendor device-id SDK's checker type. The vendors' id services live on their
// devices, which this host is not: every checker answers "not supported" and holds no id.
package app.vendor.sdk.device.core.checker;

import app.vendor.check.ResultCallback;

public abstract class VendorChecker {

    public boolean isReady() {
        return true;
    }

    public boolean isValid() {
        return false;
    }

    public void load(ResultCallback callback) {
        callback.onResult(false, null);
    }

    public String getId() {
        return null;
    }

    public void release() {
    }
}
