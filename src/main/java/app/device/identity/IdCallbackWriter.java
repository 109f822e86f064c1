/*
 * Handles the vendor id fetch result: a non-empty id from a successful fetch goes into the shared
 * static IdManager.cachedId, the dispatcher's latch is counted down, and the fetch result is then
 * released whatever happened.
 */
package app.device.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

import app.vendor.check.ResultCallback;
import app.vendor.check.ResultDispatcher;
import app.vendor.sdk.device.core.checker.VendorChecker;

public final class IdCallbackWriter implements ResultCallback {

    public Context context;

    public IdCallbackWriter(IdManager manager, Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(boolean success, VendorChecker fetchResult) {
        try {
            // A failed fetch or a null result leaves cachedId as it was but still counts down the
            // latch below.
            if (success && fetchResult != null) {
                String id = fetchResult.getId();
                if (!TextUtils.isEmpty(id)) {
                    IdManager.cachedId = id;
                }
            }
            ResultDispatcher dispatcher = ResultDispatcher.getInstance();
            CountDownLatch latch = dispatcher.latch;
            // The latch is created only on Android Q and later in IdManager.init, so it can be
            // null here.
            if (latch != null) {
                latch.countDown();
            }

        } catch (Throwable th) {
        } finally {
            // Runs even if reading the result threw, so the fetch result is released on every
            // path.
            onFinally(fetchResult);
        }
    }

    /*
     * Releases the fetch result and stores the cached id when one is set.
     */
    private void onFinally(final VendorChecker fetchResult) {
        try {
            if (fetchResult != null) {
                fetchResult.release();
            }
            if (!TextUtils.isEmpty(IdManager.cachedId) && !IdManager.cachedId.startsWith("")) {
                SharedPreferences.Editor edit = null;
                try {
                    SharedPreferences perfs = context.getSharedPreferences("", 0);
                    edit = perfs.edit();
                } catch (Throwable e) {

                }
                edit.putString("", IdManager.cachedId);
                edit.commit();
            }
        } catch (final Throwable th) {

        }
    }

}
