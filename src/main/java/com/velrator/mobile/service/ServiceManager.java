/*
 * Keeps a sticky foreground service running that hosts the app's resident notification and its
 * broadcast receivers. Both onCreate and onStartCommand call showForegroundNotification, whose
 * first pass sets the static instance, registers clickReceiver for the notification's button
 * broadcasts and calls startForeground. onStartCommand then registers the four other receivers,
 * each once. Button taps reach clickReceiver, which opens MainActivity or SplashActivity with the
 * chosen function unless that screen is already on top. onDestroy (while shouldRestart holds) and
 * onTaskRemoved schedule an "action_repeat_service" alarm one second ahead.
 */
package com.velrator.mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.R;
import com.velrator.mobile.lock.service.LockService;
import com.velrator.mobile.receiver.AlarmReceiver;
import com.velrator.mobile.receiver.BatteryStatusReceiver;
import com.velrator.mobile.receiver.PackageRecerver;
import com.velrator.mobile.receiver.UserActionReceiver;
import com.velrator.mobile.screen.cleanNotification.NotificationCleanActivity;
import com.velrator.mobile.screen.junkfile.JunkFileActivity;
import com.velrator.mobile.screen.locker.GreenMobileActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.screen.braviro.BraviRoActivity;
import com.velrator.mobile.screen.splash.SplashActivity;
import com.velrator.mobile.screen.welravik.WelraVikActivity;
import com.velrator.mobile.utils.Config;

import java.util.Random;

import app.core.common.utils.DensityUtil;
import app.core.common.utils.AppPrefs;
import app.teltavo.SelbeRaManager;
import app.core.common.log.CleanJunkLogger;
import app.core.common.analytics.EventTracker;
import app.common.core.locker.LockerManager;
import app.common.core.notification.PendingIntentHelper;
import app.util.misc.AppUtils;

public class ServiceManager extends Service implements ScreenMonitor.Callback {
    /**
     * Set by the first showForegroundNotification call and cleared in onDestroy, so a non-null
     * value is what stops that method's setup from running twice in one service lifetime.
     */
    public static ServiceManager instance;
    /**
     * Assigned only on API 26 and above; on older versions it stays null and cancelNotification
     * does nothing.
     */
    public NotificationManager notificationManager;
    /**
     * These four fields stay null until onStartCommand registers them, and onDestroy unregisters
     * only the non-null ones, so null means "not registered".
     */
    public UserActionReceiver userActionReceiver;
    public BatteryStatusReceiver batteryStatusReceiver;
    public PackageRecerver packageReceiver;
    public AlarmReceiver alarmReceiver;
    /**
     * Read in onDestroy to decide whether the restart alarm is scheduled; set back to true on each
     * first setup.
     */
    public boolean shouldRestart = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes the service_start_monitor event fire once per service instance, not on every timer
     * tick.
     */
    public boolean monitorStarted = false;
    /**
     * Registered in showForegroundNotification for the "com_green_mobile_notification" action;
     * maps the tapped view id to a function and checks whether the matching screen is already on
     * top.
     */
    public BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which matches no case, so showing stays false and function
            // stays null and the activity opens with no function.
            int idClick = intent.getIntExtra("extra click button", -1);
            boolean showing = false;
            Config.FUNCTION function = null;
            switch (idClick) {
                case R.id.ll_boost:
                    showing = CleanMasterApp.instance.getTopActivity() instanceof BraviRoActivity;
                    function = Config.FUNCTION.PHONE_BOOST;
                    break;
                case R.id.ll_cleanup:
                    showing = CleanMasterApp.instance.getTopActivity() instanceof JunkFileActivity;
                    function = Config.FUNCTION.JUNK_FILES;
                    break;
                case R.id.ll_cooldown:
                    showing = CleanMasterApp.instance.getTopActivity() instanceof WelraVikActivity;
                    function = Config.FUNCTION.WIFI_SPEED;
                    break;
                case R.id.ll_pin:
                    showing = CleanMasterApp.instance.getTopActivity() instanceof BraviRoActivity;
                    function = Config.FUNCTION.POWER_SAVING;
                    break;
                // The text area sets no function, so the opened activity gets no function extra.
                case R.id.ll_text:
                    showing = CleanMasterApp.instance.getTopActivity() instanceof MainActivity;
                    break;
                case R.id.tv_clean_spam:
                    showing = CleanMasterApp.instance.getTopActivity() instanceof NotificationCleanActivity;
                    function = Config.FUNCTION.NOTIFICATION_MANAGER;
                    break;
            }

            // When the app is not in the foreground the activity is always opened
            if (CleanMasterApp.inForeground ? !showing : true) {
                // In the foreground MainActivity is opened directly; otherwise SplashActivity;
                // both get the same function extra.
                startActivity(CleanMasterApp.inForeground ? new Intent(ServiceManager.this, MainActivity.class)
                        :
                        new Intent(ServiceManager.this, SplashActivity.class), function);
            }
            // Sent after every tap, whether or not an activity was opened, so the notification
            // shade collapses.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        }

    };

    /**
     * Starts the given activity, passing the selected function if any.
     */
    private void startActivity(Intent intentActivity, Config.FUNCTION function) {
        // NEW_TASK is required because a Service context has no task to start into; CLEAR_TOP
        // reuses an existing instance by finishing the activities above it.
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (function != null)
            intentActivity.putExtra("data open function", function.id);
        // One-argument call, so this resolves to Service.startActivity(Intent), not back to this
        // overload.
        startActivity(intentActivity);
    }

    /**
     * Handed to userActionReceiver in onStartCommand; its filter also admits
     * GreenMobileActivity.ACTION_LOCKER, which neither branch handles, so that action is ignored
     * here.
     */
    private UserActionReceiver receiver = new UserActionReceiver() {
        public String reason = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Non-null here because the registered filter only matches intents carrying one of its
            // actions.
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reasonAction = intent.getStringExtra(reason);
                // Both branches do the same work, differing only in the log text, and only when
                // DensityUtil.getMode() returns "d2".
                if (DensityUtil.getMode().equals("d2")) {
                    if (SelbeRaManager.getInstance().shouldShowPopup(true, false)) {
                        SelbeRaManager.getInstance().showPopupIfAllowed();
                    }
                    CleanJunkLogger.log("ServiceManager","action home check");
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                if (DensityUtil.getMode().equals("d2")) {
                    if (SelbeRaManager.getInstance().shouldShowPopup(true, false)) {
                        SelbeRaManager.getInstance().showPopupIfAllowed();
                    }
                    CleanJunkLogger.log("ServiceManager","action user present check");
                }
            }

        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
        // A non-zero stored time for each of these three alarms triggers a fresh random delay that
        // is stored and scheduled. nextInt(30) gives 0 to 29 minutes, e.g. 7 * 60 * 1000 = 420000
        // ms; the largest, 1740000, fits in int arithmetic.
        if (AppPrefs.preferences.getLong("time alarm phone boost", 0L) != 0L) {
            long time = new Random().nextInt(30) * 60 * 1000;
            AppPrefs.setBraviRoAlarm(time);
            AppUtils.scheduleAlarm(this, "alarm phone boost", time);
        }
        if (AppPrefs.preferences.getLong("time alarm cpu cooller", 0L) != 0L) {
            long time = new Random().nextInt(30) * 60 * 1000;
            AppPrefs.setCpuCoolerAlarm(time);
            AppUtils.scheduleAlarm(this, "alarm cpu cooler", time);
        }
        if (AppPrefs.preferences.getLong("time alarm battery save", 0L) != 0L) {
            long time = new Random().nextInt(30) * 60 * 1000;
            AppPrefs.setBatterySaveAlarm(time);
            AppUtils.scheduleAlarm(this, "alarm battery save", time);
        }
        // Unlike the three above, the junk alarm uses DensityUtil.getJunkAlarmDelay(true) and
        // stores no new time.
        if (AppPrefs.getJunkAlarmTime() != 0)
            AppUtils.scheduleAlarm(this, "alarm junk file", DensityUtil.getJunkAlarmDelay(true));
        LockService.update(this);
        // From here ScreenMonitor calls onScreenMonitorTimer and onScreenStatusChanged on this
        // instance.
        ScreenMonitor.getInstance().addCallback(this);
        EventTracker.logEvent("service_start", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped because unregisterReceiver throws IllegalArgumentException when clickReceiver
        // was never registered.
        try {
            unregisterReceiver(clickReceiver);
        } catch (Exception e) {
        }
        if (userActionReceiver != null) {
            unregisterReceiver(userActionReceiver);
            userActionReceiver = null;
        }
        if (batteryStatusReceiver != null) {
            unregisterReceiver(batteryStatusReceiver);
            batteryStatusReceiver = null;
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
        // Clearing instance lets the next service object's showForegroundNotification run its full
        // setup again.
        instance = null;
        if (shouldRestart)
            AppUtils.scheduleAlarm(this, "action_repeat_service", 1000L);
        EventTracker.logEvent("service_ondestroy", null);
    }

    @Override
    public void onScreenMonitorTimer(boolean isScreenOn) {
        if (!monitorStarted) {
            EventTracker.logEvent("service_start_monitor", null);
            monitorStarted = true;
        }
    }

    @Override
    public void onScreenStatusChanged(boolean isScreenOn) {
        // Runs on every screen-on while isLockerEnabled() returns true.
        if (LockerManager.isLockerEnabled() && isScreenOn) {
            GreenMobileActivity.unlockAndShow();
            EventTracker.logEvent("show_info_locker", null);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reach this call too, but it does nothing once instance is set.
        showForegroundNotification();
        // Each null check makes registration happen once per instance, so repeated onStartCommand
        // calls never register a receiver twice.
        if (userActionReceiver == null) {
            userActionReceiver = receiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(GreenMobileActivity.ACTION_LOCKER);
            registerReceiver(userActionReceiver, filter);
        }
        if (batteryStatusReceiver == null) {
            batteryStatusReceiver = new BatteryStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryStatusReceiver, filter);
        }
        if (packageReceiver == null) {
            packageReceiver = new PackageRecerver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package added and removed broadcasts carry a "package:" data URI, and a filter
            // without this scheme would not match them.
            filter.addDataScheme("package");
            registerReceiver(packageReceiver, filter);
        }
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.app.action.alarmmanager");
            registerReceiver(alarmReceiver, filter);
        }

        EventTracker.logEvent("service_onstartcommand", null);
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules the same one-second alarm that onDestroy uses, before handing off to the
        // superclass.
        AppUtils.scheduleAlarm(this, "action_repeat_service", 1000L);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Uses the channel id "1000" and notification id 1000 that buildNotification and
     * startForeground use; buildNotification creates the channel again the next time it runs.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel("1000");
            }
            notificationManager.cancel(1000);
        }
    }

    public final void showForegroundNotification() {
        // Guard for one-time setup: instance is null only for a fresh service or after onDestroy.
        if (instance == null) {
            shouldRestart = true;
            instance = this;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com_green_mobile_notification");
            // Unregistering first, with its failure ignored when not yet registered, keeps
            // clickReceiver from being registered twice.
            try {
                unregisterReceiver(clickReceiver);
            } catch (Exception e) {
            }
            registerReceiver(clickReceiver, intentFilter);
            // Id 1000 is the same id cancelNotification cancels.
            startForeground(1000, buildNotification(this));
            // When the preference hides the notification, it is cancelled right after
            // startForeground posts it.
            if (AppPrefs.isNotificationHidden())
                cancelNotification();
        }
    }

    /**
     * The resident notification with its five buttons, in channel "1000" (created here). NotifyUtil
     * posts the same one before the service runs.
     */
    public static Notification buildNotification(Context context) {
        // Creating a channel whose id already exists is allowed, so this runs on every build
        // without error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("1000", name, NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_notification_manager);
        // Each button gets a PendingIntent built from its own view id; clickReceiver's switch maps
        // these ids, so any new button needs a matching case there.
        views.setOnClickPendingIntent(R.id.ll_text, PendingIntentHelper.getInstance().buildPendingIntent(context, R.id.ll_text));
        views.setOnClickPendingIntent(R.id.ll_cleanup, PendingIntentHelper.getInstance().buildPendingIntent(context, R.id.ll_cleanup));
        views.setOnClickPendingIntent(R.id.ll_boost, PendingIntentHelper.getInstance().buildPendingIntent(context, R.id.ll_boost));
        views.setOnClickPendingIntent(R.id.ll_cooldown, PendingIntentHelper.getInstance().buildPendingIntent(context, R.id.ll_cooldown));
        views.setOnClickPendingIntent(R.id.ll_pin, PendingIntentHelper.getInstance().buildPendingIntent(context, R.id.ll_pin));
        // The channel id must match the one created above on API 26+; PRIORITY_MAX and a null
        // sound apply on older versions, where channels do not exist.
        return new NotificationCompat.Builder(context, "1000")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.logo_tzl)
                .setCustomContentView(views)
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();
    }
}
