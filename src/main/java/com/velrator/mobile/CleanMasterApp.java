/*
 * Application entry point that sets up preferences, analytics, ad and SDK helpers, and, in the
 * main process, a persistent notification, a background service, scheduled work and activity
 * lifecycle tracking. The heavier SDK setup in initSdk runs at startup only when checkPermissions
 * passes; otherwise ScreenHelper is flagged as pending so that a later initSdk call refreshes it.
 * The inner lifecycle tracker counts started versus stopped activities to maintain the static
 * inForeground flag. When the app returns from the background with the screen on and unlocked, it
 * relaunches SplashActivity.
 */
package com.velrator.mobile;

import helper.app.core.AppHelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.baidu.mobads.AppActivity;
import com.kwad.sdk.api.proxy.app.AdWebViewActivity;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.Notify.SelbeRaNotifyActivity;
import com.velrator.mobile.screen.locker.GreenMobileActivity;
import com.velrator.mobile.screen.splash.SplashActivity;
import com.velrator.mobile.service.ServiceManager;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.zbcc.ads.AdsHelperNew;
import com.zbcc.ads.AppContext;
import com.zbcc.ads.ProcessHolder;
import com.zbcc.notify.NotifyUtil;
import com.zbcc.workmanager.WorkManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cleaner.base.core.sdk.LibraryInit;
import cleaner.base.core.ads.config.SdkManager;
import app.core.common.utils.DensityUtil;
import app.core.common.utils.AppPrefs;
import cleaner.base.core.util.ScreenHelper;
import cleaner.base.core.ads.config.AdConfig;
import cleaner.base.core.tracker.ActivityTracker;
import app.core.common.device.DeviceStateChecker;
import app.core.common.log.CleanJunkLogger;
import app.core.common.analytics.EventTracker;
import cleaner.base.core.startup.InitHelper;

import de.greenrobot.event.EventBus;
import org.litepal.LitePalApplication;

public class CleanMasterApp extends LitePalApplication {

    /**
     * Set true when a counted activity starts and false when the count of started activities drops
     * to zero or below.
     */
    public static boolean inForeground = false;

    public static CleanMasterApp instance;
    /**
     * Set by initSdk once all SDK helpers have been initialised.
     */
    public static boolean initialized;
    /**
     * Makes the body of onActivityCreated run only once per process, on the first activity
     * created.
     */
    public static boolean initDone = false;
    public static EventBus eventBus = EventBus.getDefault();

    public static List<BaseActivity> activityStack;

    public static synchronized void setInstance(CleanMasterApp instance) {
        CleanMasterApp.instance = instance;
    }

    public static ActivityTracker activityTracker = new ActivityTracker();

    public static final AppHelper appHelper = AppHelper.getInstance();
    /**
     * One-shot bypass: when true, the next counted activity start skips the splash relaunch check,
     * and that start resets it to false.
     */
    public static boolean skipStartCheck = false;

    /**
     * True if the storage permission preference is set. Otherwise it is true only when
     * DeviceStateChecker reports no usage access and either the OS is older than Marshmallow (API
     * 23) or overlay permission is recorded.
     */
    public static boolean checkPermissions() {
        if (AppPrefs.isStoragePermissionGranted()) {
            return true;
        }
        return !DeviceStateChecker.hasUsageAccess() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || AppPrefs.isOverlayGranted());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // AdConfig.enabled copies skipCheck on the next line, so this assignment also leaves ads
        // disabled at this point.
        DeviceStateChecker.skipCheck = false;
        CleanJunkLogger.enabled = false;
        AdConfig.enabled = DeviceStateChecker.skipCheck;
        AppContext.set(this);
        AdsHelperNew.init(this);

        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppPrefs.init(this);

        // Only the first Application object to reach this line is kept as the shared instance.
        if (instance == null) {
            setInstance(this);
        }
        EventTracker.preInit(this);
        if (ProcessHolder.IS_MAIN) {
            EventTracker.trackEvent("app_start", null);
            EventTracker.trackEvent("app_activity_start", null);
        }
        // The new-user event fires once, because the flag is cleared right after.
        if (AppPrefs.isNewUser()) {
            EventTracker.trackEvent("activate_new_user", null);
            AppPrefs.setNewUser(false);
        }
        // Zero means no install time has been stored yet, so the timestamp of the first launch is
        // kept and never overwritten.
        if (AppPrefs.getInstallTime() == 0L) {
            AppPrefs.setInstallTime(System.currentTimeMillis());
        }

        SdkManager.getInstance().attach(instance);

        activityStack = new ArrayList<>();
        // Without the permissions, SDK setup is deferred. onActivityCreated then marks
        // ScreenHelper as pending so that a later initSdk call refreshes it.
        if (checkPermissions()) {
            initSdk(this);
        }
        if (ProcessHolder.IS_MAIN) {
            // 创建常驻通知栏
            NotifyUtil.sendKeepAliveNoti();
            // The service starts 2000 ms after onCreate rather than immediately. On Android O and
            // later it must be started as a foreground service.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 启动常驻进程
                    Intent intent = new Intent(CleanMasterApp.this, ServiceManager.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(CleanMasterApp.this, intent);
                    } else {
                        startService(intent);
                    }
                }
            }, 2000);
            // 启动工作管理
            WorkManagerUtil.startWorker();
            // Registered only in the main process, so foreground tracking and splash relaunching
            // happen only there.
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        DensityUtil.init(getApplicationContext());

    }

    /**
     * Tracks visible activities. activityCount goes up on each counted start and down on each
     * counted stop, and it excludes notification, locker and ad host activities.
     */
    public class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {

        public int activityCount = 0;
        public boolean firstStart = true;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CleanJunkLogger.d("ActivityLifeCircle", new StringBuilder("onActivityCreated: ")
                    .append(activity.getLocalClassName()).append(", ").append(activity.getTaskId()).toString());
            if (initDone) {
                return;
            }
            LitePalApplication.getContext();
            // If permissions are missing here, pending makes initSdk call ScreenHelper.refresh
            // later.
            if (CleanMasterApp.checkPermissions()) {
                ScreenHelper.refresh();
            } else {
                ScreenHelper.pending = true;
            }
            initDone = true;
            EventTracker.trackEvent("renyun_activate", null);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            CleanJunkLogger.d("ActivityLifeCircle", new StringBuilder("onActivityDestroyed: ")
                    .append(activity.getLocalClassName()).append(", ").append(activity.getTaskId()).toString());
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            CleanJunkLogger.d("ActivityLifeCircle", new StringBuilder("onActivityStarted: ")
                    .append(activity.getLocalClassName()).append(", ").append(activity.getTaskId()).toString());
            // Tracking and analytics events fire on every start, including excluded activities,
            // before the exclusion check.
            activityTracker.activityStarted(activity);
            com.reyun.tracking.sdk.Tracking.setEvent("event_1");
            //热云 app激活
            EventTracker.trackEvent("renyun_activate", null);
            HashMap<String, Object> data = new HashMap<>();
            data.put("name", activity.getLocalClassName());
            EventTracker.trackEvent("start_activity",data);
            EventTracker.trackEvent("app_activity_start", null);
            if (isExcludedActivity(activity)) {
                return;
            }
            // A counted start with activityCount at zero or below means the app is coming back
            // from the background. For example, if one activity stops (count 1 to 0) and then an
            // activity starts, the relaunch check runs before the count returns to 1.
            if (!firstStart && !skipStartCheck) {
                if (activityCount <= 0) {
                    Context context = LitePalApplication.getContext();
                    ActivityManager activityManager = (ActivityManager)
                            context.getSystemService(Context.ACTIVITY_SERVICE);
                    // This local shadows the static inForeground field; it reflects only what
                    // ActivityManager reports for the process named after the package.
                    boolean inForeground = false;
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                    if (appProcesses != null) {
                        String packageName = context.getPackageName();
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                                    appProcess.processName.equals(packageName)) {
                                inForeground = true;
                                break;
                            }
                        }
                    }
                    if (inForeground && !DensityUtil.isLocked()) {
                        PowerManager powerMgr = (PowerManager) LitePalApplication.getContext().getSystemService(Context.POWER_SERVICE);
                        // A missing PowerManager is treated as screen off, so no relaunch happens.
                        if (powerMgr != null ? powerMgr.isScreenOn() : false) {
                            // SplashActivity itself is skipped to avoid relaunching over it,
                            // unless the started activity is also one of the ad activity types.
                            if (!(activity instanceof SplashActivity) || activity instanceof PortraitADActivity
                                    || activity instanceof ADActivity || activity instanceof LandscapeADActivity ||
                                    activity instanceof AdWebViewActivity) {
                                Intent intent = new Intent(activity, SplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Extra read by SplashActivity to tell a relaunch apart from a
                                // normal launch.
                                intent.putExtra("not jump main activity", true);

                                startActivity(intent);
                                CleanJunkLogger.d("ActivityLifeCircle", "start SplahActivity");
                            }
                        }
                    }
                }
            } else {
                // The very first counted start, or one with the bypass set, consumes both flags,
                // so later returns from the background are checked again.
                firstStart = false;
                skipStartCheck = false;
            }
            ++activityCount;
            if (activityCount > 0) {
                inForeground = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            CleanJunkLogger.d("ActivityLifeCircle", new StringBuilder("onActivityStopped: ")
                    .append(activity.getLocalClassName()).append(", ").append(activity.getTaskId()).toString());
            // The tracker is notified for every stop, including excluded activities, matching
            // activityStarted in onActivityStarted.
            activityTracker.activityStopped();
            if (isExcludedActivity(activity)) {
                return;
            }
            // The count can go below zero if stops outnumber starts. The check uses <= 0 so that
            // the app still counts as backgrounded then.
            if (--activityCount <= 0) {
                inForeground = false;
                CleanJunkLogger.d("ActivityLifeCircle", "App go to background");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        /**
         * These activity types neither change activityCount nor trigger the splash relaunch.
         */
        public final boolean isExcludedActivity(Activity activity) {
            return activity instanceof SelbeRaNotifyActivity
                    || activity instanceof GreenMobileActivity
                    || activity instanceof AppActivity;
        }

    }

    /**
     * Treats the last element of activityStack as the top activity and returns null when the list
     * is empty.
     */
    public BaseActivity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        } else {
            return activityStack.get(activityStack.size() - 1);
        }
    }

    /**
     * Runs the helpers in order: analytics, startup helper, library init. It then refreshes
     * ScreenHelper if the refresh was deferred for missing permissions.
     */
    public static void initSdk(Context context) {
        EventTracker.init(context);
        InitHelper.init();
        LibraryInit.init(context);
        if (ScreenHelper.pending) {
            ScreenHelper.refresh();
        }

        initialized = true;
    }

}
