/*
 * Picks a manufacturer-specific checker and reports through a ResultDispatcher whether a usable
 * one exists. run first installs the task's callback as the dispatcher's listener. It then stores
 * the chosen checker on the dispatcher and either reports at once when that checker is ready or
 * asks it to load with the shared dispatcher as its callback. Every failure path in run ends in
 * onResult(false, null). resolve is the reading side: it may block on the dispatcher's latch and
 * then returns the id held by IdManager.
 */
package app.vendor.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.device.identity.IdManager;
import app.vendor.sdk.device.core.checker.oneplus.OnePlusChecker;

public final class VendorCheckTask implements Runnable {
    /**
     * Shared lookup state for IdManager: the app's package keys its entry in the id cache.
     */
    public static final VendorCheckTask instance = new VendorCheckTask(DispatcherHolder.INSTANCE, null, null);

    public String packageName = "";
    public ResultDispatcher dispatcher;
    public ResultCallback callback;
    public Context context;

    /**
     * Stores references without checks; context goes straight to the checker constructors, and the
     * shared instance is built with a null callback and context.
     */
    public VendorCheckTask(ResultDispatcher dispatcher, ResultCallback callback, Context context) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.context = context;
    }

    public String getCacheKey() {
        return packageName;
    }

    /**
     * Returns the vendor id the check reported. While the check still runs (API 29+ sets the
     * dispatcher's latch) it waits for it, a few seconds at most, when the id is wanted: asked for,
     * or no device id was found.
     */
    public String resolve(Context context, boolean wait, boolean noDeviceId) throws InterruptedException {
        // Reading the field once means the null check and the await use the same latch object.
        CountDownLatch latch = dispatcher.latch;
        // With wait and noDeviceId both false, no latch is waited on and the current id is
        // returned at once.
        if (latch != null && (wait || noDeviceId)) {
            // The result of await is ignored, so after a three-second timeout the method still
            // returns whatever cachedId holds at that moment.
            latch.await(3, TimeUnit.SECONDS);
        }
        return IdManager.cachedId;
    }

    @Override
    public final void run() {
        // Any failure, including a checker constructor throwing, is reported as unavailable.
        try {
            // Setting the listener first means every onResult in this run, including the one in
            // the catch, reaches this task's callback; a later run replaces it.
            this.dispatcher.listener = this.callback;
            String manufacturer;
            // The guard keeps null out of the string switch below, which would throw; a missing or
            // empty manufacturer becomes "" and falls to the default case.
            if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                manufacturer = Build.MANUFACTURER.toLowerCase();
            } else {
                manufacturer = "";
            }

            // 按厂商选择检测实现
            int index = -1;
            // Matching is exact on the lowercased name, e.g. "Xiaomi" becomes "xiaomi" and gives
            // index 1, while any unlisted name keeps -1.
            switch (manufacturer) {
                case "blackshark":
                    index = 0;
                    break;
                case "freemeos":
                    index = 13;
                    break;
                case "oneplus":
                    index = 5;
                    break;
                case "huawei":
                    index = 4;
                    break;
                case "lenovo":
                    index = 8;
                    break;
                case "xiaomi":
                    index = 1;
                    break;
                case "motorola":
                    index = 7;
                    break;
                case "zte":
                    index = 12;
                    break;
                case "asus":
                    index = 9;
                    break;
                case "oppo":
                    index = 6;
                    break;
                case "ssui":
                    index = 14;
                    break;
                case "vivo":
                    index = 3;
                    break;
                case "meizu":
                    index = 2;
                    break;
                case "nubia":
                    index = 11;
                    break;
                case "samsung":
                    index = 10;
                    break;
                default:
                    break;
            }

            // Several indices share a checker: 0 and 1 use XiaomiChecker, 5 and 6 OnePlusChecker,
            // 7 and 8 MotorolaChecker, and 12 to 14 ZteChecker.
            switch (index) {
                case 0:
                case 1:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.xiaomi.XiaomiChecker(this.context);
                    break;
                case 2:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.extra.checker.MeizuChecker(this.context);
                    break;
                case 3:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.vivo.VivoChecker(this.context);
                    if (this.dispatcher.checkerImp == null) {
                        throw new NullPointerException();
                    }
                    break;
                case 4:
                    // Checkers that take a callback receive the shared DispatcherHolder.INSTANCE,
                    // not this.dispatcher.
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.huawei.HuaweiChecker(this.context, DispatcherHolder.INSTANCE);
                    break;
                case 5:
                case 6:
                    this.dispatcher.checkerImp = new OnePlusChecker(this.context, DispatcherHolder.INSTANCE);
                    break;
                case 7:
                case 8:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.motorola.MotorolaChecker(this.context, DispatcherHolder.INSTANCE);
                    break;
                case 9:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.asus.AsusChecker(this.context, DispatcherHolder.INSTANCE);
                    break;
                case 10:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.samsung.SamsungChecker(this.context, DispatcherHolder.INSTANCE);
                    break;
                case 11:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.nubia.NubiaChecker(this.context);
                    break;
                case 12:
                case 13:
                case 14:
                    this.dispatcher.checkerImp = new app.vendor.sdk.device.core.checker.zte.ZteChecker(this.context, DispatcherHolder.INSTANCE);
                    break;
                // Index -1 leaves checkerImp as it was.
                default:
                    break;
            }

            // With no checker on the dispatcher, the result is reported as unavailable and run
            // stops.
            if (this.dispatcher.checkerImp == null) {
                this.dispatcher.onResult(false, null);
                return;
            }

            // A checker that is not ready is given the shared dispatcher as its callback, so
            // anything it reports through it reaches the listener installed at the top of run.
            if (!this.dispatcher.checkerImp.isReady()) {
                this.dispatcher.checkerImp.load(DispatcherHolder.INSTANCE);
            } else {
                // A ready checker is reported as unavailable when it is not valid; otherwise it is
                // passed to the listener itself for use.
                if (!this.dispatcher.checkerImp.isValid()) {
                    this.dispatcher.onResult(false, null);
                    return;
                }

                this.dispatcher.onResult(true, this.dispatcher.checkerImp);
            }
        } catch (Throwable e) {
            // ResultDispatcher.onResult swallows listener errors, so this report cannot throw and
            // run always returns normally.
            this.dispatcher.onResult(false, null);
        }
    }
}
