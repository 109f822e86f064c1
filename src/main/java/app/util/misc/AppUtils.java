/*
 * Static helpers used across the app, loosely grouped: RxJava-style emission and backpressure
 * primitives (request counters that saturate at Long.MAX_VALUE, a work-in-progress counter that
 * keeps onNext from overlapping terminal events, queue draining and blocking subscription),
 * crash-report support (stack-trace rendering that caps frame counts and breaks cause cycles, a
 * JSON thread dump, JSON crash files written and read back), file utilities, alarm and
 * foreground-notification setup, and small device-state checks. The methods keep no instance
 * state. In this class only unpackFile writes the five public static fields, which keep the values
 * from its latest call. The emit* methods for one downstream must share the same AtomicInteger and
 * AtomicThrowable so their counters agree. saveCrashReport and parseCrashReport use the same
 * url/body/encrypt keys, so one reads what the other writes.
 */
package app.util.misc;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.AlarmManagerCompat;

import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.tea.crash.upload.b;
import com.daimajia.easing.Skill;
import com.hp.hpl.sparta.ParseException;
import com.velrator.mobile.R;
import com.velrator.mobile.lock.activities.main.MainLockActivity;
import com.velrator.mobile.lock.model.CommLockInfo;
import com.velrator.mobile.receiver.AlarmReceiver;
import com.ss.android.downloadlib.addownload.b.e;
import com.ss.android.downloadlib.addownload.b.f;
import com.ss.android.downloadlib.d.a;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.BlockingObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.NotificationLite;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

import com.hp.hpl.sparta.Document;
import com.hp.hpl.sparta.Parser;
import app.common.base.archive.ArchiveHelper;
import app.core.common.device.DeviceStateChecker;
import app.core.common.utils.AppPrefs;
import app.support.common.util.TextBuilder;
import app.util.misc.helper.report.CrashReport;
import config.BuildConfig;
import org.reactivestreams.Subscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.util.ObservableQueueDrain;
import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Checksum object rebuilt by unpackFile in each checksum branch; it holds the CRC of the last
     * file hashed there.
     */
    public static CRC32 crc;
    /**
     * Raw stream opened by unpackFile, kept in a field so its catch block can close it when the
     * buffered wrapper was never closed.
     */
    public static FileInputStream fileStream;
    /**
     * Last value from the byte-by-byte read loop in unpackFile; it ends as -1 after a full pass.
     */
    public static int lastByte;
    /**
     * Result of the latest unpackFile call, reset to 0 at the start of each call.
     */
    public static int resultCode;
    /**
     * First four bytes of the latest file given to unpackFile, read as a little-endian int.
     */
    public static int fileSignature;
    /**
     * Compares against the literal held by Environment.MEDIA_MOUNTED, so only a read-write mounted
     * volume counts and a read-only mount returns false.
     */
    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Builds the path only; the directory is not created here, so writers must create it, as
     * saveCrashReport does for whatever dir it is given.
     */
    public static File getCrashLogDir(@NonNull Context context) {
        return new File(getFilesPath(context), "CrashLogJava");
    }

    @SuppressLint("SdCardPath")
    public static String getFilesPath(@NonNull Context context) {
        // Prefers the system files directory; when getFilesDir returns null, a path is built from
        // the package name under /data/data instead.
        String appFilePath = null;
        try {
            if (context.getFilesDir() != null) {
                appFilePath = context.getFilesDir().getPath();
            } else {
                File filesDir = new File("/data/data/" + context.getPackageName() + "/files/");
                if (filesDir != null) {
                    appFilePath = filesDir.getPath();
                }
            }

            if (appFilePath != null) {
                return appFilePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //找不到位置，用SDCard相对路径
        return "/sdcard/";
    }

    /**
     * Rethrows only errors the VM cannot recover from: VirtualMachineError (for example
     * OutOfMemoryError), ThreadDeath and LinkageError. Every other throwable returns normally, so
     * the caller can pass it to an observer through onError.
     */
    public static void rethrowIfFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    /**
     * Reports a second subscription to a single-use consumer instead of throwing it: the exception
     * goes to RxJavaPlugins.onError, so the caller keeps running and the global error handler
     * decides what happens. The class name appears twice in the message.
     */
    public static void reportMultipleSubscribe(Class<?> cls) {
        String name;
        RxJavaPlugins.onError(new ProtocolViolationException(TextBuilder.startWithParts("It is not allowed to subscribe with a(n) ",
                name = cls.getName(), " multiple times. ", "Please create a fresh instance of ", name)
                .append(" and subscribe that to the target source instead.").toString()));
    }

    /**
     * Rounds up to a power of two by shifting 1 left by the bit length of value-1. Example: value
     * 5 gives 4, with 29 leading zeros, so 1 << 3 = 8; value 8 gives 7, also 29 leading zeros, so
     * it stays 8; value 1 gives 0, with 32 leading zeros, so 1.
     */
    public static int nextPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    /**
     * Adds to an outstanding-request counter in a compare-and-set loop and returns the value seen
     * before the add. A counter at Long.MAX_VALUE is treated as unbounded and left unchanged.
     * Example: counter 10 plus 5 stores 15 and returns 10; counter Long.MAX_VALUE-1 plus 5
     * overflows, so saturatedAdd stores Long.MAX_VALUE.
     */
    public static long addRequestedCapped(AtomicLong atomicLong, long add) {
        long oldRequested;
        do {
            oldRequested = atomicLong.get();
            if (oldRequested == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(oldRequested, saturatedAdd(oldRequested, add)));
        return oldRequested;
    }

    /**
     * Decides whether a drain must stop and, if so, delivers the terminal event itself.
     * Cancellation clears the queue and disposes without any signal. When done and delayError is
     * true, the error or completion waits until the queue is empty. When delayError is false, an
     * error is delivered at once and queued items are dropped, while completion still waits for
     * empty. Returns false when draining should continue.
     */
    public static <T, U> boolean checkTerminated(boolean done, boolean empty, Observer<?> observer, boolean delayError, SimpleQueue<?> s, Disposable disposable, ObservableQueueDrain<T, U> sp) {
        if (sp.cancelled()) {
            s.clear();
            disposable.dispose();
            return true;
        }
        if (done) {
            if (delayError) {
                if (empty) {
                    disposable.dispose();
                    Throwable error = sp.error();
                    if (error != null) {
                        observer.onError(error);
                    } else {
                        observer.onComplete();
                    }
                    return true;
                }
            } else {
                Throwable error = sp.error();
                if (error != null) {
                    s.clear();
                    disposable.dispose();
                    observer.onError(error);
                    return true;
                } else if (empty) {
                    disposable.dispose();
                    observer.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    public static <T, U> void drainLoop(SimplePlainQueue<T> s, Observer<? super U> observer, boolean delayError, Disposable disposable, ObservableQueueDrain<T, U> sp) {
        int missed = 1;
        // The outer loop re-checks termination before each pass, and the inner loop polls and
        // emits until the queue runs empty.
        while (!checkTerminated(sp.done(), s.isEmpty(), observer, delayError, s, disposable, sp)) {
            while (true) {
                // done is read before poll so that a done flag set after an item was queued is not
                // taken for done-and-empty while that item is still in the queue.
                boolean d = sp.done();
                T o = s.poll();
                boolean empty = o == null;
                if (checkTerminated(d, empty, observer, delayError, s, disposable, sp)) {
                    return;
                }
                if (empty) {
                    // leave subtracts the missed count this pass handled. A non-zero result means
                    // other threads signalled new work in the meantime, so the outer loop runs
                    // again with that count instead of exiting.
                    missed = sp.leave(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                } else {
                    sp.accept(observer, o);
                }
            }
        }
    }

    /**
     * Blocks the current thread until the observable calls onComplete or onError.
     *
     * @param onNext the callback action for each source value
     * @param onError the callback action for an error event
     * @param onComplete the callback action for the completion event.
     *
     */
    public static <T> void subscribeWithCallbacks(
            ObservableSource<? extends T> o, Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            Action onComplete) {
        // The checks run before subscribing, so a null callback fails at once on the caller thread
        // instead of inside the stream.
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");

        // The last argument is the onSubscribe callback; an empty consumer just accepts the
        // Disposable.
        blockingSubscribe(o, new LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer()));
    }

    /**
     * Blocks until the given source Observable completes and relays the events to the
     * given observer on the caller thread.
     * <p>
     * Thread interrupts while running on the caller thread dispose the subscription and signal
     * the {@link InterruptedException} to the observer.
     *
     */
    public static <T> void blockingSubscribe(ObservableSource<? extends T> o, Observer<? super T> observer) {
        // Unbounded queue that BlockingObserver fills from the source's thread. This thread takes
        // from it, so events reach the observer on the caller thread in arrival order.
        final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

        final BlockingObserver<T> bs = new BlockingObserver<T>(queue);

        // onSubscribe comes before o.subscribe so the observer already holds bs and can dispose it
        // from its first callback on.
        observer.onSubscribe(bs);

        o.subscribe(bs);

        while (!bs.isDisposed()) {
            // A non-blocking poll comes first so the thread does not park when an item is already
            // waiting; take blocks only on an empty queue.
            Object value = queue.poll();
            if (value == null) {
                try {
                    value = queue.take();
                } catch (InterruptedException ex) {
                    bs.dispose();
                    observer.onError(ex);
                    return;
                }
            }
            // Stops when the subscription is disposed, when BlockingObserver's TERMINATED marker
            // arrives, or when acceptFull delivers onError or onComplete to the observer and
            // returns true. Ordinary values go to onNext, and acceptFull returns false for them.
            if (bs.isDisposed() || value == BlockingObserver.TERMINATED
                    || NotificationLite.acceptFull(value, observer)) {
                break;
            }
        }
    }
    /**
     * Shortcut for flatMap-style operators whose source is a Callable holding at most one value.
     * Returns false when the source is not a Callable, leaving the caller to subscribe normally.
     * Otherwise it handles the whole subscription and returns true, even when it delivers an
     * error.
     */
    public static <T, R> boolean subscribeScalar(ObservableSource<T> source,
                                                 Observer<? super R> s,
                                                 Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        if (!(source instanceof Callable)) {
            return false;
        }
        @SuppressWarnings("unchecked")
        Callable<? extends T> callable = (Callable<? extends T>)source;
        T t;
        try {
            t = callable.call();
        } catch (Throwable e) {
            rethrowIfFatal(e);
            // EmptyDisposable.error gives the observer onSubscribe followed by onError, so the
            // signal order stays valid even though nothing was subscribed.
            EmptyDisposable.error(e, s);
            return true;
        }

        // A null from call() means the scalar source is empty: the observer gets onSubscribe and
        // onComplete, and the mapper is never called.
        if (t == null) {
            EmptyDisposable.complete(s);
            return true;
        }
        ObservableSource<? extends R> r;
        try {
            r = mapper.apply(t);
            ObjectHelper.requireNonNull(r, "The mapper returned a null ObservableSource");
        } catch (Throwable ex) {
            rethrowIfFatal(ex);
            EmptyDisposable.error(ex, s);
            return true;
        }
        // If the mapped source is itself a Callable scalar, its value is emitted through a
        // ScalarDisposable with no real subscription, and a null value there also completes empty.
        // Otherwise the observer subscribes directly to the mapped source.
        if (r instanceof Callable) {
            R u;

            try {
                u = ((Callable<R>)r).call();
            } catch (Throwable ex) {
                rethrowIfFatal(ex);
                EmptyDisposable.error(ex, s);
                return true;
            }

            if (u == null) {
                EmptyDisposable.complete(s);
                return true;
            }
            // The ScalarDisposable is handed over in onSubscribe before run, so the observer can
            // dispose it before the value is emitted.
            ObservableScalarXMap.ScalarDisposable<R> el = new ObservableScalarXMap.ScalarDisposable<R>(s, u);
            s.onSubscribe(el);
            el.run();
        } else {
            r.subscribe(s);
        }

        return true;
    }

    /**
     * wip keeps onNext from overlapping a terminal event. This thread emits only if wip is 0 and
     * it wins the swap from 0 to 1; otherwise the item is dropped. After onNext, a non-zero
     * decrement result means emitError or emitComplete ran meanwhile and raised wip without
     * emitting, so this thread delivers the stored error or the completion instead.
     */
    public static <T> void emitNext(Observer<? super T> observer, T next, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(next);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Same gate as emitNext, for a Reactive Streams Subscriber. Callers must share the same wip
     * and error objects among emitNextFlow, emitErrorFlow and emitCompleteFlow.
     */
    public static <T> void emitNextFlow(Subscriber<? super T> subscriber, T next, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            subscriber.onNext(next);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    subscriber.onError(ex);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }


    /**
     * addThrowable returns false once the container is terminated, so an error arriving after
     * termination goes to RxJavaPlugins.onError instead of the observer. getAndIncrement returning
     * 0 means no onNext is running, and this thread emits. Otherwise the emitNext thread sees the
     * raised counter and delivers the error.
     */
    public static void emitError(Observer<?> observer, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(error.terminate());
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Subscriber version of emitError, with the same counter rules.
     */
    public static void emitErrorFlow(Subscriber<?> subscriber, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                subscriber.onError(error.terminate());
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Completion also goes through the error container: terminate returns any error stored
     * earlier, so a stored error wins over onComplete. If wip was non-zero, the onNext in progress
     * delivers the terminal event when it decrements.
     */
    public static void emitComplete(Observer<?> observer, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Subscriber version of emitComplete.
     */
    public static void emitCompleteFlow(Subscriber<?> subscriber, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onComplete();
            }
        }
    }

    /**
     * Subtracts emitted items from the request counter in a CAS loop and returns the new value. An
     * unbounded counter (Long.MAX_VALUE) is left alone. Example: requested 10, produced 3 stores
     * and returns 7; requested 2, produced 5 gives -3, which is reported to RxJavaPlugins.onError
     * and clamped to 0.
     */
    public static long subtractProduced(AtomicLong requested, long produced) {
        long r;
        long u;
        do {
            r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r - produced;
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException(TextBuilder.concatNumber("More produced than requested: ", u)));
                u = 0;
            }
        } while (!requested.compareAndSet(r, u));

        return u;
    }

    /**
     * Any negative sum becomes Long.MAX_VALUE, whether it comes from overflow or from negative
     * arguments. Example: Long.MAX_VALUE-1 plus 5 wraps negative and returns Long.MAX_VALUE, while
     * 3 plus 4 returns 7.
     */
    public static long saturatedAdd(long a, long b) {
        long u = a + b;
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }
    /**
     * These three log methods print only in debug builds. logInfo logs at info level; logError and
     * logNpthError below log the same text at error and warning level.
     */
    public static void logInfo(String message) {
        if (BuildConfig.DEBUG) {
            Log.i("", message);
        }
    }
    public static void logError(Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.e("", "NPTH Catch Error", throwable);
        }
    }
    public static void logNpthError(Throwable throwable){
        if (BuildConfig.DEBUG) {
            Log.w("", "NPTH Catch Error", throwable);
        }
    }
    public static String getSafeDeviceInfo() {
        if (DeviceStateChecker.isReady()) {
        }
        return "";
    }
    public static String getSafeSystemInfo() {
        if (DeviceStateChecker.isReady()) {
        }
        return "";
    }
    /**
     * Gives each alarm action its own PendingIntent request code. All alarms share one Intent
     * action and one receiver, so the request code is what tells their PendingIntents apart.
     * Actions not listed get 0 and therefore share one PendingIntent.
     */
    public static int getAlarmRequestCode(String action) {
        int requestCode = 0;
        switch (action) {
            case "action_repeat_service":
                requestCode = 1001;
                break;
            case "alarm cpu cooler":
                requestCode = 124;
                break;
            case "alarm phone boost":
                requestCode = 123;
                break;
            case "alarm battery save":
                requestCode = 125;
                break;
            case "alarm junk file":
                requestCode = 126;
                break;
            default:
                break;
        }
        return requestCode;
    }

    /**
     * Rebuilds the Intent with the same receiver, action and request code that scheduleAlarm used,
     * since those are what the system compares when matching PendingIntents. Extras are not
     * compared, so leaving out the extra here does not stop the match.
     */
    public static void cancelAlarm(Context context, String action) {
        Intent alarm = new Intent(context, AlarmReceiver.class);
        alarm.setAction("com.app.action.alarmmanager");
        int requestCode = getAlarmRequestCode(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Schedules a one-shot wall-clock alarm delayMillis from now and marks which action fired with
     * a boolean extra keyed by the action string. Example: action "alarm junk file" with delay
     * 60000 fires about a minute later under request code 126.
     */
    public static void scheduleAlarm(Context context, String action, long delayMillis){
        Intent alarm = new Intent(context, AlarmReceiver.class);
        alarm.setAction("com.app.action.alarmmanager");
        alarm.putExtra(action, Boolean.TRUE);
        int requestCode = getAlarmRequestCode(action);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // extra set above is the one delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first drops any pending alarm for this request code, so a repeated call
        // leaves only the new trigger time.
        alarmManager.cancel(pendingIntent);
        // setExactAndAllowWhileIdle lets the alarm fire during Doze; the compat helper picks the
        // AlarmManager method that exists at the running API level.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delayMillis, pendingIntent);
    }

    /**
     * Classifies the active connection in two steps: first into a category (none, Wi-Fi, 3G-class,
     * LTE or other mobile), then into the returned text. A null or unavailable NetworkInfo means
     * no network. Any exception during detection, such as a missing permission, falls back to the
     * generic mobile category.
     */
    public static String getNetworkType(Context context) {
        b.b_2 networkType;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                networkType = b.b_2.NONE;
            } else {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // if no network is available networkInfo will be null, otherwise check if we are connected
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    networkType = b.b_2.NONE;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = b.b_2.WIFI;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Only the radio types listed below count as 3G, and LTE counts as 4G. Every
                    // type not listed reaches default and counts as generic mobile.
                    int type = telephonyManager.getNetworkType();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = b.b_2.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = b.b_2.MOBILE_4G;
                            break;
                        default:
                            networkType = b.b_2.MOBILE;
                            break;
                    }
                } else {
                    networkType = b.b_2.MOBILE;
                }
            }
        } catch (Throwable t) {
            networkType = b.b_2.MOBILE;
        }

        try {
            // Wi-Fi yields "wifi" and generic mobile yields "mobile". The other categories return
            // the same value as the fallback after the switch.
            switch (networkType) {
                case NONE:
                    return "";
                case WIFI:
                    return "wifi";
                case MOBILE:
                    return "mobile";
                case MOBILE_3G:
                    return "";
                case MOBILE_4G:
                    return "";
            }
        } catch (Exception e) {
        }

        return "";

    }
    /**
     * Renders a throwable's stack trace as a String. The cause chain is scanned for a
     * StackOverflowError. The scan checks at most 22 throwables, because the walk stops once n
     * passes 20. If one is found, the capped printer below is used, since such traces can hold
     * thousands of repeated frames; otherwise the standard printStackTrace output is returned. Any
     * exception while printing gives an empty string.
     */
    @NonNull
    public static String getStackTraceString(@NonNull Throwable tr) {
        Throwable t = tr;
        boolean hasSOE = false;
        int n = 0;
        while (t != null) {
            if (t instanceof StackOverflowError) {
                hasSOE = true;
                break;
            }
            if (n++ > 20) {
                break;
            }
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            if (hasSOE)
                printStackTraceFull(tr, pw);
            else
                tr.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {
            return "";
        } finally {
            // Closing the PrintWriter also closes the StringWriter; the text was already taken
            // inside the try block.
            pw.close();
        }
    }


    /**
     * Prints like Throwable.printStackTrace but caps each trace. The top throwable prints frames 0
     * through 256 (257 lines), and if more exist a line with the remaining count follows: for
     * example, 1000 frames prints 257 frames and then "743 lines". dejaVu is an identity set, so a
     * throwable reached twice through causes or suppressed lists prints once and is marked
     * circular after that, which stops recursion on cyclic chains.
     */
    public static void printStackTraceFull(Throwable t, final PrintWriter s) {
        if (t == null || s == null)
            return;
        StackTracePrinter wrapper = new StackTracePrinter(s);
        Set<Throwable> dejaVu = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        dejaVu.add(t);
        // Print our stack trace
        synchronized (wrapper.writer) {
            wrapper.writer.println(t);
            StackTraceElement[] trace = t.getStackTrace();
            int cut = 0;
            for (int i = 0; i < trace.length; i++) {
                if (i > 256) {
                    wrapper.writer.println("" + (trace.length - cut) + " lines");
                    break;
                }
                wrapper.writer.println("" + trace[i]);
                cut++;
            }
            // Print suppressed exceptions indented one level
            for (Throwable se : t.getSuppressed())
                printCauseChain(se, wrapper, trace, "Suppressed: ", "\t", dejaVu);
            // Print cause, if any
            Throwable ourCause = t.getCause();
            if (ourCause != null)
                printCauseChain(ourCause, wrapper, trace, "Caused by: ", "", dejaVu);
        }
    }


    /**
     * Prints one suppressed or cause throwable, then recurses into its own suppressed list and
     * cause. Frames shared with the enclosing trace are counted from the bottom of both arrays,
     * each capped at 256 entries, and only the differing top frames are printed. Example: a
     * 10-frame cause inside a 50-frame trace whose last 7 frames match gives m = 2, so frames 0 to
     * 2 print, then "... 7 more".
     */
    public static void printCauseChain(Throwable t, StackTracePrinter wrapper, StackTraceElement[] causedTrace, String caption, String prefix, Set<Throwable> dejaVu) {
        if (dejaVu.contains(t)) {
            wrapper.writer.println("\t[CIRCULAR REFERENCE:" + t + "]");
        } else {
            dejaVu.add(t);
            // Compute number of frames in common between this and caused
            StackTraceElement[] trace = t.getStackTrace();
            int traceLimit = Math.min(trace.length, 256);
            int causedLimit = Math.min(causedTrace.length, 256);
            int m = traceLimit - 1, n = causedLimit - 1, p = m;
            while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
                m--;
                n--;
            }
            int framesInCommon = p - m;
            // Print our stack trace
            wrapper.writer.println(prefix + caption + t);
            for (int i = 0; i <= m; i++) {
                String msg = TextBuilder.startWithPair(prefix, "")
                        .append(trace[i]).toString();
                wrapper.writer.println(msg);
            }
            // When the trace was cut to 256 entries, a line states how many frames were skipped:
            // 300 frames gives skip 44.
            if (traceLimit < trace.length) {
                String msg = TextBuilder.startWith("\t... skip ")
                        .append(trace.length - traceLimit).append(" lines").toString();
                wrapper.writer.println(msg);
            }
            if (framesInCommon != 0) {
                wrapper.writer.println(prefix + "\t... " + framesInCommon + " more");
            }
            // Print suppressed exceptions indented one level
            for (Throwable se : t.getSuppressed())
                printCauseChain(se, wrapper, trace, "Suppressed: ", TextBuilder.concatText(prefix, "\t"), dejaVu);
            // Print cause, if any
            Throwable ourCause = t.getCause();
            if (ourCause != null)
                printCauseChain(ourCause, wrapper, trace, "Caused by: ", prefix, dejaVu);
        }
    }

    /**
     * Formats a positive byte count using 1024 as the step between units. digitGroups is the
     * base-1024 order of size and serves both as the divisor exponent and as the unit index.
     * Example: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so digitGroups is 1 and 1536/1024 = 1.5,
     * printed as "1.5", a space and units[1]. 1023 gives digitGroups 0 and "1,023". Zero or
     * negative sizes return an empty string.
     */
    public static String formatFileSize(long size) {
        if(size < 0){
            return "";
        }else if (size == 0){
            return "";
        }else{
            final String[] units = new String[] {"", "", "", "", ""};
            int digitGroups = (int) (Math.log10(size)
                    / Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                    + " " + units[digitGroups];
        }
    }

    /**
     * Looks up event parameters for videoId. Only when x() on them returns false does it set the
     * click position and post the lp_app_dialog_click event with them.
     */
    public static void reportDialogClick(String position, long videoId) {
        e eventParams = f.a().e(videoId);
        if (!eventParams.x()) {
            eventParams.c.a(position);
            a.a().b("lp_app_dialog_click", eventParams);
        }
    }
    /**
     * Opens the URL in whatever app handles ACTION_VIEW. Any failure, such as no matching
     * activity, is swallowed so the caller carries on.
     */
    public static void openUrlInBrowser(Context ctx, String url) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(url)));
        } catch (Exception ignore) {}
    }

    /**
     * Reads the first four bytes as a signature and hands the file to one ArchiveHelper check
     * chosen by it. The first and fourth signatures return the check's result. The two checksum
     * branches, unknown signatures and any exception return 0.
     */
    public static int unpackFile(String zipFile) {
        resultCode = 0;
        try {
            fileStream = new FileInputStream(zipFile);
            BufferedInputStream bufferedFileStream = new BufferedInputStream(fileStream);
            // Marking with the largest limit lets reset return to the start even after the whole
            // file has been read for the checksum. The cost is a buffer that grows to hold the
            // whole file.
            bufferedFileStream.mark(Integer.MAX_VALUE);
            byte[] array = new byte[4];
            bufferedFileStream.read(array, 0, 4);
            // The rewind makes each branch see the file from its first byte, signature included.
            bufferedFileStream.reset();
            // first four bytes read as a little-endian int
            fileSignature = (array[3] & 0xFF) << 24 | (array[2] & 0xFF) << 16 |
                    (array[1] & 0xFF) << 8 |
                    (array[0] & 0xFF);
            // The signature is little-endian: bytes 01 02 03 04 on disk give 0x04030201. The ZIP
            // check receives the path and opens the file itself rather than using this stream.
            if (fileSignature == 67324752) {
                // ZIP local file header
                resultCode = ArchiveHelper.checkZip(zipFile);
            } else if (fileSignature == 175662436) {
                // DEX file
                crc = new CRC32();
                // CRC32 is computed one byte at a time over the whole file, signature included.
                // After the loop, lastByte is -1 and the stream is at its end.
                while ((lastByte = bufferedFileStream.read()) != -1) {
                    crc.update(lastByte);
                }
                // Rewinding again lets checkDex read from the start. The CRC is narrowed to int,
                // so checksums above Integer.MAX_VALUE arrive negative.
                bufferedFileStream.reset();
                ArchiveHelper.checkDex(bufferedFileStream, (int) crc.getValue());
                resultCode = 0;
            } else if (fileSignature == 1179403647) {
                // ELF file
                crc = new CRC32();
                // Same checksum pass as the branch above, this time for checkElf.
                while ((lastByte = bufferedFileStream.read()) != -1) {
                    crc.update(lastByte);
                }
                bufferedFileStream.reset();
                ArchiveHelper.checkElf(bufferedFileStream, (int) crc.getValue());
                resultCode = 0;
            } else if (fileSignature == 558839128) {
                // This branch passes the stream, rewound to its start, with no checksum, and
                // returns whatever checkPacked reports.
                resultCode = ArchiveHelper.checkPacked(bufferedFileStream);
            } else {
                resultCode = 0;
            }
            bufferedFileStream.close();
        } catch (Exception e) {
            try {
                // On an exception the buffered wrapper is not closed, so the raw stream kept in
                // fileStream is closed here, and any failure of that close is ignored.
                fileStream.close();
            } catch (Exception ignore) {}
            return 0;
        }
        return resultCode;
    }

    /**
     * Delegates to the Sparta Parser; parse and I/O failures reach the caller.
     */
    public static Document parseXml(String systemId, InputStream stream) throws ParseException, IOException {
        return Parser.parse(systemId, stream);
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as colon-separated
     * flattened component names, and returns true if any entry belongs to this app's package. A
     * missing setting, unparseable entries and exceptions all yield false.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        try {
            String pkgName = context.getApplicationContext().getPackageName();
            final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(flat)) {
                final String[] names = flat.split(":");
                for (int i = 0; i < names.length; i++) {
                    final android.content.ComponentName cn = android.content.ComponentName.unflattenFromString(names[i]);
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Sends lp_compliance_error with an extra JSON object holding error_code. If putOpt fails, the
     * event still goes out with an empty extra.
     */
    public static void reportComplianceError(int errorCode, e eventParams) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("error_code", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        a.a().b("lp_compliance_error", extra, eventParams);
    }
    /**
     * Same report, with the parameters looked up by videoId instead of passed in.
     */
    public static void reportComplianceErrorById(int errorCode, long videoId) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("error_code", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        a.a().b("lp_compliance_error", extra, f.a().e(videoId));
    }
    /**
     * Builds a JSON thread dump. thread_all_count counts every live thread before filtering.
     * thread_stacks lists only the threads that pass the filters, each as name(id) with frames
     * formatted as Class.method(line). Any failure returns null rather than a partial result.
     */
    @Nullable
    public static JSONObject getThreadStacksJson(String filterName) {
        Map<Thread, StackTraceElement[]> allStackTraces;
        try {
            allStackTraces = Thread.getAllStackTraces();
            JSONObject result = new JSONObject();
            if (allStackTraces == null) {
                return null;
            }
            result.put("thread_all_count", allStackTraces.size());
            JSONArray threadList = new JSONArray();
            for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                JSONObject threadInfo = new JSONObject();
                Thread thread = entry.getKey();
                String threadName = thread.getName();
                boolean hasPrefix = false;
                // A thread is left out when its name equals or starts with any ThreadNameWhitelist
                // entry, or, when filterName is given, equals, starts with or ends with
                // filterName. Example: filterName "Worker" drops both "Worker-1" and "IOWorker".
                for (String whiteListItem : ThreadNameWhitelist.names) {
                    if (whiteListItem.equals(threadName)
                            || !TextUtils.isEmpty(threadName) && threadName.startsWith(whiteListItem)) {
                        hasPrefix = true;
                        break;
                    }
                }
                boolean matchPrefix = hasPrefix;
                if (!matchPrefix) {
                    if (filterName != null && (filterName.equals(threadName) ||
                            threadName.startsWith(filterName) || threadName.endsWith(filterName))) {
                        matchPrefix = true;
                    }
                }
                if (!matchPrefix) {
                    threadInfo.put("thread_name", thread.getName() + "(" + thread.getId() + ")");
                    StackTraceElement[] elements = entry.getValue();
                    // A thread whose frame array is null is still listed, with no thread_stack
                    // key; one with an empty array is dropped because hasStack becomes false.
                    boolean hasStack = true;
                    if (elements != null) {
                        JSONArray stackArray = new JSONArray();
                        for (StackTraceElement element : elements) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(element.getClassName());
                            builder.append(".");
                            builder.append(element.getMethodName());
                            builder.append("(");
                            builder.append(element.getLineNumber());
                            builder.append(")");
                            stackArray.put(builder.toString());
                        }
                        threadInfo.put("thread_stack", stackArray);
                        hasStack = stackArray.length() > 0;
                    }
                    if (hasStack) {
                        threadList.put(threadInfo);
                    }
                }
            }
            result.put("thread_stacks", threadList);
            return result;
        } catch (Throwable t2) {
            return null;
        }
    }

    /**
     * Keeps the first item seen for each key, comparing keys with equals and hashCode. The result
     * follows HashMap iteration order, not input order. Example: keys A, B, A give two items, the
     * first A and the B.
     */
    @NonNull
    public static List<CommLockInfo> removeDuplicateLocks(List<CommLockInfo> list) {

        Map<Object, CommLockInfo> map = new HashMap<>();


        for (CommLockInfo lockInfo : list) {
            if(!map.containsKey(lockInfo.key)){
                map.put(lockInfo.key,lockInfo);
            }
        }
        List<CommLockInfo> result = new ArrayList<>();
        Set<Map.Entry<Object, CommLockInfo>> entries = map.entrySet();
        Iterator<Map.Entry<Object, CommLockInfo>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, CommLockInfo> entry = iterator.next();
            result.add(entry.getValue());
        }
        return result;
    }

    /**
     * Returns null for a null or empty path. Lines are joined with no separator, so a file holding
     * a, a newline and b reads back as "ab". A missing file throws FileNotFoundException to the
     * caller, and the reader is closed in every case.
     */
    public static String readTextFile(String filePath) throws IOException {
        String string = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            string = text.toString();
        }
        return string;
    }
    /**
     * With needReserve false, or when the path is a file, only that single entry is deleted, with
     * no recursion; File.delete refuses a non-empty directory, so the call then returns false.
     * With needReserve true, children are deleted depth first and the directory last. Failures are
     * ANDed into the result but do not stop the rest. In that mode a path that is neither a file
     * nor a directory returns true.
     */
    public static boolean deleteRecursively(@NonNull final File dirOrFile, boolean needReserve) {
        if (!needReserve || dirOrFile.isFile()) {
            return deleteFile(dirOrFile);
        }

        boolean ret = true;
        if (dirOrFile.isDirectory()) {
            File[] childFiles = dirOrFile.listFiles();
            for (int i = 0; childFiles != null && i < childFiles.length; i++) {
                if (childFiles[i].isFile()) {
                    ret &= deleteFile(childFiles[i]);
                } else {
                    ret &= deleteRecursively(childFiles[i], true);
                }
            }
            ret &= deleteFile(dirOrFile);
        }
        return ret;
    }
    /**
     * Returns false when the file does not exist as well as when the deletion fails.
     */
    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }


    /**
     * Null or empty content writes nothing, and no file is created. Otherwise missing parent
     * directories are created and the text is written in the platform default charset, appended or
     * overwriting according to append. Write errors reach the caller; close errors are ignored.
     */
    public static void writeStringToFile(@NonNull File file, @NonNull String content, boolean append) throws IOException {
        if (!TextUtils.isEmpty(content)) {
            file.getParentFile().mkdirs();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file, append);
                outputStream.write(content.getBytes());
                outputStream.flush();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
    /**
     * Path form of deleteFile; a null or empty path returns false.
     */
    public static boolean deleteFileByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Writes one crash record as a JSON object with url, body, dump_file and encrypt into a file
     * named crashType inside dir, replacing any file of that name. The path is returned even when
     * writing failed, because both exceptions are only printed.
     */
    public static String saveCrashReport(File dir, String crashType, String urlAddress, JSONObject crashJSON, boolean isEncrypt) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File logFile = new File(dir, crashType);
        JSONObject root = new JSONObject();
        try {
            root.put("url", urlAddress);
            root.put("body", crashJSON);
            root.put("dump_file", "");
            root.put("encrypt", isEncrypt);
            writeStringToFile(logFile, root.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return logFile.getAbsolutePath();
    }

    /**
     * Reverses saveCrashReport: url, body and encrypt (false when absent) go into a CrashReport,
     * while dump_file is read but not stored. A null path, a missing file or malformed JSON all
     * return null.
     */
    public static CrashReport parseCrashReport(String filePath) {
        try {
            String jsonData = readTextFile(filePath);
            JSONObject root = new JSONObject(jsonData);
            CrashReport result = new CrashReport();
            result.url = root.optString("url");
            result.body = root.optJSONObject("body");
            root.optString("dump_file");
            result.encrypt = root.optBoolean("encrypt", false);
            return result;
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Appends one line of the form <millis> <message> <exception> to crash_history in the files
     * directory, writing null for absent values; with both absent the line is the current millis
     * followed by " null null". Write errors are only printed.
     */
    public static void appendCrashHistory(Context applicationContext, String message, String exception) {
        try {
            String content = "" + System.currentTimeMillis()// 当前时间
                    + " " + (message == null ? "null" : message)
                    + " " + (exception == null ? "null" : exception) + "\n";
            File file = new File(getFilesPath(applicationContext), "crash_history");
            writeStringToFile(file, content, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Times are compared as HHMM integers. When the window crosses midnight, end gets 2400 added,
     * and a current time earlier than start is moved into the next day the same way, so one
     * comparison covers both sides of midnight. Returns true when the current time is outside the
     * window or the switch is off. Example with the defaults 2200 to 800: 23:30 is 2330, inside,
     * so false; 07:00 becomes 3100 < 3200, inside, so false; 09:00 becomes 3300 ≥ 3200, so true.
     */
    public static boolean isNotDisturbTime() {
        Calendar now = Calendar.getInstance();
        int min = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        int start = AppPrefs.preferences.getInt("not dissturb start", 2200);
        int end = AppPrefs.preferences.getInt("not dissturb end", 800);
        if (end < start) {
            end = end + 2400;
        }
        if (min < start) {
            min = min + 2400;
        }
        return min < start || min >= end || !AppPrefs.preferences.getBoolean("not dissturb", true);
    }
    /**
     * Installs the easing library's evaluator for the given duration and returns the same
     * animator, so calls can be chained.
     */
    public static ValueAnimator applyEasing(Skill easing, float time, ValueAnimator anim) {
        anim.setEvaluator(easing.getMethod(time));
        return anim;
    }

    /**
     * Puts the service in the foreground with notification id 145 on a low-importance channel,
     * then 300 ms later tries to delete that channel and cancel the notification. Deleting the
     * channel of a running foreground service throws SecurityException, which is caught so the
     * cancel still runs. new Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one, such as the main thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startForegroundNotification(Service service) {
        Intent notificationIntent;
        final String notifyId = "10101";

        notificationIntent = new Intent(service, MainLockActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens MainLockActivity. NEW_TASK is required because a Service
        // is not an Activity context.
        PendingIntent contentIntent = PendingIntent.getActivity(service, 112, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(notifyId, service.getString(R.string.app_background_task), NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(service);

        builder.setSmallIcon(android.R.color.transparent);
        builder.setChannelId(notifyId);
        Notification notification = builder
                .setContentText(service.getString(R.string.app_runing_background)) // 设置上下文内容
                .setAutoCancel(false)
                .setContentIntent(contentIntent).build();
        service.startForeground(145, notification);
        new Handler().postDelayed(() -> {
            if (notificationManager != null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        notificationManager.deleteNotificationChannel(notifyId);
                    } catch (SecurityException e) {
                        // the channel of a running foreground service can't be deleted
                    }
                }
                notificationManager.cancel(145);
            }
        },300);
    }

    /**
     * Builds ad video options with muted playback. createUnmutedVideoOption below differs only in
     * the GDT auto-play mute flag and in setMuted.
     */
    public static TTVideoOption createMutedVideoOption() {
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(true)
                .setGDTDetailPageMuted(false)
                .setGDTEnableDetailPage(true).setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(0).setGDTMinVideoDuration(0)
                .setAutoPlayPolicy(1)
                .setDownAPPConfirmPolicy(1)
                .setBrowserType(0)
                .build();
        BaiduExtraOptions baiduExtraOptions = new BaiduExtraOptions.Builder()
                .setGDTExtraOption(3)
                .setCacheVideoOnlyWifi(true).build();
        TTVideoOption muteOption = new TTVideoOption.Builder()
                .setMuted(true).setGDTExtraOption(gdtExtraOption)
                .setBaiduExtraOption(baiduExtraOptions)
                .build();
        return muteOption;
    }

    public static TTVideoOption createUnmutedVideoOption() {
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(false).setGDTDetailPageMuted(false)
                .setGDTEnableDetailPage(true).setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(0).setGDTMinVideoDuration(0)
                .setAutoPlayPolicy(1)
                .setDownAPPConfirmPolicy(1)
                .setBrowserType(0).build();
        BaiduExtraOptions baiduExtraOptions = new BaiduExtraOptions.Builder()
                .setGDTExtraOption(3)
                .setCacheVideoOnlyWifi(true).build();

        TTVideoOption unmuteOption = new TTVideoOption.Builder()
                .setMuted(false).setGDTExtraOption(gdtExtraOption)
                .setBaiduExtraOption(baiduExtraOptions).build();
        return unmuteOption;
    }

    /**
     * Returns obj so the check can sit inline in an assignment; a null obj throws a
     * NullPointerException carrying message.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Sums file lengths recursively; directory entries add nothing themselves. listFiles returns
     * null for a non-directory or an unreadable path, which counts as 0, so passing a plain file
     * gives 0, not its length.
     */
    public static long getFolderSize(File file) {
        File[] fileList = file.listFiles();
        long size = 0;
        if (fileList == null) {
            return 0;
        }
        for (File temp : fileList) {
            if (temp.isDirectory()) {
                size = size + getFolderSize(temp);
            } else {
                size = size + temp.length();
            }
        }
        return size;
    }

    /**
     * Below Lollipop it returns true without checking. Otherwise the app-op decides: MODE_ALLOWED
     * grants, MODE_DEFAULT falls back to the PACKAGE_USAGE_STATS permission check, and any other
     * mode denies. Any exception, including a null AppOpsManager, yields false.
     */
    public static final boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        boolean granted = false;
        try {
            final AppOpsManager appOpsManager = (AppOpsManager)
                    context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());

            if (mode == AppOpsManager.MODE_DEFAULT) {
                granted = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS)
                        == PackageManager.PERMISSION_GRANTED);
            } else {
                granted = (mode == AppOpsManager.MODE_ALLOWED);
            }
        } catch (Throwable ignored) {
        }

        return granted;
    }
}
