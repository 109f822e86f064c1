/*
 * Robolectric tests that drive the background service through broadcasts, fired alarms and
 * notification clicks, and check which screen each event starts and with which "data open
 * function" extra. setUp resets static state in app classes (consent pref, ScreenMonitor
 * callbacks, the SelbeRaManager instance, the foreground flag, the activity tracker, MainActivity
 * flags) because it outlives a single test. Tests that need the service start it through
 * startService, and tearDown destroys it. nextStarted idles the main looper before reading started
 * activities, so work that was posted rather than run inline is seen.
 */
package com.velrator.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.R;
import com.velrator.mobile.desktop.NullActivity;
import com.velrator.mobile.desktop.WidgetProvider;
import com.velrator.mobile.screen.braviro.BraviRoActivity;
import com.velrator.mobile.screen.Notify.SelbeRaNotifyActivity;
import com.velrator.mobile.screen.locker.GreenMobileActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.screen.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import app.core.common.utils.AppPrefs;
import cleaner.base.core.tracker.ActivityTracker;
import app.teltavo.SelbeRaManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private Application app;
    private ShadowNotificationManager notifications;
    /**
     * Null until startService runs; a test that destroys the service itself sets this back to null
     * so tearDown does not destroy it a second time.
     */
    private ServiceController<ServiceManager> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit, not apply, so the value is written before the test goes on.
        AppPrefs.prefs.edit().putBoolean("agree_privacy", true).commit();
        ScreenMonitor.getInstance().callbacks.clear();
        SelbeRaManager.instance = null;
        CleanMasterApp.inForeground = false;
        CleanMasterApp.activityTracker = new ActivityTracker();
        MainActivity.shouldGotoWallpaper = true;
        MainActivity.shouldShowWidget = true;
        // Granted up front so code that checks these permissions finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        // The shadow lets tests read posted notifications by id and count them.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private void startService() {
        // Flags 0 and start id 1.
        service = Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
    }

    // The next screen started, past any permission request.
    private Intent nextStarted() {
        // Runs queued main-looper tasks so that activities started from posted work are already
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && intent.getComponent() == null) ;
        return intent;
    }

    private static void assertOpens(Class<?> screen, int function, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The default -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(function, intent.getIntExtra("data open function", -1));
    }

    @Test
    public void residentNotificationButtonsOpenTheirFunction() {
        // The app's keep-alive notification and the service's are one; by default it stays.
        assertEquals(1, notifications.size());
        startService();
        // Still one after the start, and its id is 1000.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(1000);
        // Inflates the RemoteViews into real views so that performClick fires their
        // PendingIntents.
        View views = notification.contentView.apply(app, new FrameLayout(app));
        views.findViewById(R.id.ll_boost).performClick();
        // With the app not in the foreground, boost (function 3) goes through SplashActivity.
        assertOpens(SplashActivity.class, 3, nextStarted());

        CleanMasterApp.inForeground = true;
        views.findViewById(R.id.ll_cleanup).performClick();
        // In the foreground, cleanup (function 1) opens MainActivity directly.
        assertOpens(MainActivity.class, 1, nextStarted());
        // A function whose screen is already on top opens nothing.
        CleanMasterApp.activityStack.add(Robolectric.buildActivity(MainActivity.class).get());
        views.findViewById(R.id.ll_text).performClick();
        assertNull(nextStarted());
    }

    /**
     * Finds a scheduled alarm by the boolean extra named after the action on its PendingIntent's
     * saved intent; returns null when no alarm carries it.
     */
    public static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getBooleanExtra(action, false)) return alarm;
        }
        return null;
    }

    @Test
    public void firedAlarmPostsReminderWhoseTapOpensTheFunction() throws Exception {
        AppPrefs.setCpuCoolerAlarm(1L);
        startService();
        ShadowAlarmManager.ScheduledAlarm armed = alarm("alarm cpu cooler");
        // Fires the PendingIntent as if the alarm had gone off.
        armed.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = notifications.getNotification(10005);
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // Cleared so that nextStarted sees only what MainActivity launches from the tap intent.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals(BraviRoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(notifications.getNotification(10005));
        // Re-armed two hours ahead, past the service's up-to-29-minute delay.
        assertTrue(alarm("alarm cpu cooler").triggerAtTime > armed.triggerAtTime + 60 * 60 * 1000);

        service.get().onTaskRemoved(null);
        service.destroy();
        service = null;
        // Once the service is gone, the repeat alarm has to bring ServiceManager back.
        alarm("action_repeat_service").operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void unlockWithThePopupDueShowsRamPopupWhoseButtonOpensBoost() {
        // Installed 3 * 60 * 1000 = 180,000 ms, three minutes, before now.
        AppPrefs.setInstallTime(System.currentTimeMillis() - 3 * 60 * 1000);
        startService();
        // ACTION_USER_PRESENT is the unlock broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Intent popup = nextStarted();
        assertEquals(SelbeRaNotifyActivity.class.getName(), popup.getComponent().getClassName());
        SelbeRaNotifyActivity activity = Robolectric.buildActivity(SelbeRaNotifyActivity.class, popup).setup().get();
        activity.findViewById(R.id.bt_notify).performClick();
        assertOpens(SplashActivity.class, 3, nextStarted());
        assertTrue(activity.isFinishing());
        // Clicked but not cleaned: the next unlock within 20 minutes shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(nextStarted());
    }

    @Test
    public void removedPackageShowsJunkPopup() {
        startService();
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:a.b"));
        // EXTRA_REPLACING true marks an update, not an uninstall, and no popup is expected.
        app.sendBroadcast(replaced.putExtra(Intent.EXTRA_REPLACING, true));
        assertNull(nextStarted());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:a.b")));
        Intent popup = nextStarted();
        SelbeRaNotifyActivity activity = Robolectric.buildActivity(SelbeRaNotifyActivity.class, popup).setup().get();
        assertEquals(2, activity.notifyType);
        TextView title = activity.findViewById(R.id.tv_notify_title);
        // The title must hold a number, then other text, then a number followed by MB; for example
        // "Found 3 files, 120MB" matches.
        assertTrue(title.getText().toString().matches("\\D*\\d+\\D+\\d+MB\\D*"));
        // The close control: with no close chance configured it runs the item's click.
        activity.findViewById(R.id.tv_notify_close).performClick();
        assertOpens(SplashActivity.class, 1, nextStarted());
    }

    @Test
    public void screenOnShowsLockScreenPageThatASwipeBackCloses() {
        startService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Intent page = nextStarted();
        assertEquals(GreenMobileActivity.class.getName(), page.getComponent().getClassName());
        GreenMobileActivity activity = Robolectric.buildActivity(GreenMobileActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page opens on item 1, so item 0 is the swipe back that finishes it.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.silde_unlock).getVisibility());
        activity.viewPager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
        // With the page turned off, the screen turning on opens nothing.
        AppPrefs.prefs.edit().putBoolean("locker_enabled", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(nextStarted());
    }

    @Test
    public void homeKeyAsksTheLauncherToPinTheWidget() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        // With shouldGotoWallpaper set in setUp, MainActivity first starts the live-wallpaper
        // picker.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent wallpaper = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        // The extra reason "homekey" is what the system sends with this broadcast when Home is
        // pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Runs tasks posted with delays of up to 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, WidgetProvider.class)).length);
        assertEquals(NullActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
