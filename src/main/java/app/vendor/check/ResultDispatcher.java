/*
 * Relays a check result to whichever listener was last installed, and carries the chosen checker
 * and an optional latch that VendorCheckTask.resolve waits on.
 */
package app.vendor.check;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResultDispatcher implements ResultCallback {
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public ResultCallback listener;
    public CountDownLatch latch = null;
    public app.vendor.sdk.device.core.checker.VendorChecker checkerImp = null;

    public ResultDispatcher(byte b) {
    }

    public static final ResultDispatcher getInstance() {
        return DispatcherHolder.INSTANCE;
    }

    @Override
    public final void onResult(boolean valid, app.vendor.sdk.device.core.checker.VendorChecker checker) {
        // A Throwable from the listener is swallowed here, so it cannot reach a checker or the
        // catch in VendorCheckTask.run and cause a second, false report.
        try {
            if (this.listener != null) {
                this.listener.onResult(valid, checker);
            }
        } catch (Throwable e) {
        }
    }
}
