/*
 * Gathers a device id and an alternate id and reports them to an IdCallback. fetchIds reads a
 * preference flag, starts the one-time background vendor fetch through init, fills deviceId from
 * cached stores in loadIds, then asks the VendorCheckTask singleton for the alternate id. The
 * background fetch writes into the static cachedId through IdCallbackWriter, not into deviceId. An
 * exception in that sequence becomes onError(-1), and two empty ids become onError(-2).
 */
package app.device.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import app.device.identity.core.check.store.IdCache;
import app.device.identity.core.check.store.MeizuChecker;
import app.vendor.check.VendorCheckTask;
import app.device.identity.core.check.util.CheckUtils;
import app.vendor.check.ResultDispatcher;

/*
 * Looks up the device identifiers and reports them to an IdCallback.
 */
public class IdManager {

    /**
     * Shared by every instance and written from the fetch thread by IdCallbackWriter.
     */
    public static String cachedId = "";

    public IdCallback callback;
    public Context context;

    public String packageName = "";
    public String deviceId = "";
    public String alternateId = "";
    public boolean useFallback = false;

    public IdManager(InitRunnable runnable) {

    }

    public final void init(Context context) {
        try {
            ResultDispatcher dispatcher = ResultDispatcher.getInstance();
            IdCallbackWriter writer = new IdCallbackWriter(this, context);
            try {
                // the fetch thread is started only once
                if (ResultDispatcher.initialized.compareAndSet(false, true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Set before the task starts so the writer finds it when it counts down.
                        dispatcher.latch = new CountDownLatch(1);
                    }
                    VendorCheckTask task = new VendorCheckTask(dispatcher, writer, context);
                    new Thread(task).start();
                }
            } catch (Throwable th) {
                // If building or starting the task throws, a failed result with no data goes to
                // the dispatcher instead.
                dispatcher.onResult(false, null);
            }

        } catch (Throwable th) {
        }
    }

    public static void fetchIds(IdManager idManager, IdCallback idCallback) {
        SharedPreferences perfs = null;
        boolean firstInit = true;
        try {
            Context ctx = idManager.context;
            try {
                perfs = ctx.getSharedPreferences("", 0);
                perfs.edit();
            } catch (Throwable th) {

            }
            // If the preferences could not be opened, perfs is null here and the exception is
            // reported below as error -1.
            firstInit = perfs.getBoolean("", true);
            idManager.init(idManager.context);

            idManager.loadIds(firstInit);

            // The last argument tells the resolver whether loadIds found no device id.
            idManager.alternateId = VendorCheckTask.instance.resolve(idManager.context, idManager.useFallback, TextUtils.isEmpty(idManager.deviceId));

        } catch (Throwable th) {
            if (idCallback != null) {
                try {
                    String errorMessage = CheckUtils.getErrorMessage(th);
                    idCallback.onError(-1, errorMessage);

                } catch (Throwable e) {
                    return;
                }
            }
            return;
        }
        if (idCallback != null) {
            // Only when both ids are empty is this an error; either id alone counts as success.
            if (TextUtils.isEmpty(idManager.deviceId) && TextUtils.isEmpty(idManager.alternateId)) {
                idCallback.onError(-2, "need check");
            } else {
                try {
                    idCallback.onSuccess(idManager.deviceId, idManager.alternateId);

                } catch (final Throwable e) {
                    return;
                }
            }
        }

    }

    public final void loadIds(boolean firstInit) {
        try {
            // The cached map's cache_e entry takes priority; the lookups below run only if it is
            // missing or empty.
            Pair<String, ConcurrentHashMap<String, String>> pair = IdCache.getCache(context).getCachedPair();
            if (pair != null) {
                ConcurrentHashMap<String, String> second = pair.second;
                if (second != null) {
                    String cachedValue = second.get("cache_e");
                    if (!TextUtils.isEmpty(cachedValue)) {
                        deviceId = cachedValue;
                    }
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                String propertyId = null;
                // The system property is read only below Android Q, so on Q and later propertyId
                // stays null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    propertyId = MeizuChecker.getSystemProperty(context, "");
                }
                String storedId = "";
                if (TextUtils.isEmpty(propertyId) && CheckUtils.hasPermissions(context, new String[]{})) {
                    storedId = IdCache.getCache(context).getString("");
                }
                if (!TextUtils.isEmpty(propertyId) || !TextUtils.isEmpty(storedId)) {
                    // The map keyed by the property value is tried first, then the one keyed by
                    // the stored string; with no property but a stored value, the second lookup
                    // supplies the entry under the task's cache key.
                    LinkedHashMap map = IdCache.getCache(context).getMap(propertyId);
                    if (map == null || map.size() == 0) {
                        map = IdCache.getCache(context).getMap(storedId);
                    }
                    if (map != null && map.size() > 0) {
                        String result = (String) map.get(VendorCheckTask.instance.getCacheKey());
                        if (!TextUtils.isEmpty(result)) {
                            deviceId = result;
                        }
                    }
                }
            }

        } catch (final Throwable th) {
        }
    }

}
