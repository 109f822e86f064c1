/*
 * Entry task for a lookup: checks the manager's context, records the package name on the manager
 * and the VendorCheckTask singleton, then runs IdManager.fetchIds with the manager's callback.
 */
package app.device.identity;

import android.content.Context;

import app.vendor.check.VendorCheckTask;

public final class InitRunnable implements Runnable {
    public IdManager manager;

    public InitRunnable(IdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            Context context = manager.context;
            // A missing context ends the lookup with error -3.
            if (context == null) {
                manager.callback.onError(-3, "parameter error");
                return;
            }
            manager.packageName = context.getPackageName();
            VendorCheckTask.instance.packageName = manager.packageName;
            IdManager.fetchIds(this.manager, manager.callback);

        } catch (final Throwable th) {
        }
    }
}
