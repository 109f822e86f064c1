/*
 * Exercises the CPU cooler, phone boost and power saving screens, WiFi speed-up and smart charge,
 * each opened through MainActivity.startFunctionScreen. setUp installs four packages and registers
 * running processes for the two user apps. It then diverts AsyncTask work into the static tasks
 * list, so runTasks can run the screens' background steps when a test chooses, idling the main
 * looper after each step. open skips starts that have no component, checks the next screen's class
 * and builds it. assertResult checks that the next start is the result screen for the function.
 * install is public and static so AppToolsTest can reuse it, and tearDown removes the RxJava
 * scheduler hooks that the WiFi test sets.
 */
package com.velrator.mobile.screen.braviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.velrator.mobile.R;
import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.screen.result.ResultAcitvity;
import com.velrator.mobile.screen.veltaTec.VeltaTecBoostActivity;
import com.velrator.mobile.service.ServiceJobsTest;
import com.velrator.mobile.screen.welravik.WelraVikActivity;
import com.velrator.mobile.utils.Config.FUNCTION;
import com.velrator.mobile.wifi.wifilibrary.WiFiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.common.utils.AppPrefs;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Issues 9 and 10: the boost, WiFi speed-up and smart-charge screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class BoostScreensTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;
    /**
     * Static so the static runTasks can reach it; cleared for each test. The overridden executor
     * appends each AsyncTask here instead of running it.
     */
    static final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void setUp() {
        // Two user apps (in package order, or sorted by case, Beta comes first), a system app, a stopped app.
        install("com.example.a", "Beta", 0);
        install("com.example.b", "alpha", 0);
        // The FLAG_SYSTEM and FLAG_STOPPED packages must be left out; the tests expect only the
        // two user apps.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        // Both user apps run a process (the host answers no memory figures for them).
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{"com.example.a", "com.example.b"}) {
            // The pid comes from the list size, giving 10 and 11.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, processes.size() + 10, null);
            process.pkgList = new String[]{pkg};
            processes.add(process);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
        AppPrefs.prefs.edit().putBoolean("agree_privacy", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tasks.clear();
        // Installed after MainActivity is built, so only AsyncTasks started from this point are
        // held for runTasks.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    @After
    public void tearDown() {
        // RxJava's plugin hooks are static, so the schedulers the WiFi test installs would
        // otherwise stay in place for later tests.
        RxJavaPlugins.reset();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after a posted step
    }

    /**
     * Installs with CATEGORY_UNDEFINED, so the app is not a game.
     */
    void install(String pkg, String label, int flags) {
        install(pkg, label, flags, ApplicationInfo.CATEGORY_UNDEFINED);
    }

    /**
     * The label goes into nonLocalizedLabel, which loadLabel returns as is without looking up any
     * resource.
     */
    public static void install(String pkg, String label, int flags, int category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.category = category;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // The loaders' background work, run when the test says.
    static void runTasks() {
        // Tasks run first-in first-out. The loop checks again after every idle, because a step may
        // queue further tasks.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The next screen started (permission requests from the main screen's tabs skipped).
    Intent next() {
        Intent intent;
        // Skips intents with no component, such as the permission requests from the main screen's
        // tabs. Returns null once no starts are left.
        do intent = shadowOf(app).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        return intent;
    }

    <T extends Activity> T open(FUNCTION function, Class<T> screen) {
        main.startFunctionScreen(function);
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the scan tasks before returning, so the app list is already filled.
     */
    BraviRoActivity openBoost(FUNCTION function) {
        BraviRoActivity boost = open(function, BraviRoActivity.class);
        runTasks();
        return boost;
    }

    void assertResult(FUNCTION function) {
        Intent next = next();
        assertEquals(ResultAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals(function.id, next.getIntExtra("data open result screen", 0));
    }

    /**
     * Returns the package last passed to killBackgroundProcesses, or null if none was.
     */
    static String killed() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).getBackgroundPackage();
    }

    @Test
    public void eachBoostFunctionScansAndListsTheUserAppsSelected() throws Exception {
        FUNCTION[] functions = {FUNCTION.CPU_COOLER, FUNCTION.PHONE_BOOST, FUNCTION.POWER_SAVING};
        for (FUNCTION function : functions) {
            BraviRoActivity boost = open(function, BraviRoActivity.class);
            View[] scanViews = {boost.mCpuScanView, boost.mRocketScanView, boost.mPowerScanView};
            // The view index is the ordinal divided by two, so the FUNCTION order must map
            // CPU_COOLER, PHONE_BOOST and POWER_SAVING to indexes 0, 1 and 2, matching cpu, rocket
            // and power.
            View scanView = scanViews[function.ordinal() / 2];
            for (View view : scanViews) assertEquals(view == scanView, view.getVisibility() == View.VISIBLE);
            runTasks();
            // For every function, the rocket view's text is checked: the scanning string followed
            // by one user package name.
            assertTrue(boost.mRocketScanView.tvContent.getText().toString()
                    .matches(boost.getString(R.string.scaning) + "com\\.example\\.[ab]"));
            // alpha coming ahead of Beta shows a case-insensitive sort by label.
            assertEquals("alpha", boost.taskList.get(0).getTitle());
            assertEquals("Beta", boost.taskList.get(1).getTitle());
            assertEquals(2, boost.rcvAppRunning.getChildCount());
            for (TaskInfo task : boost.taskList) assertTrue(task.checked);
            assertTrue(boost.cbSelectAll.isChecked());
            assertEquals(View.VISIBLE, boost.tvBoost.getVisibility());
            // One more second must hide the scan view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, scanView.getVisibility());
        }
    }

    @Test
    public void boostStopsOnlyTheSelectedAppsThenOpensTheResult() throws Exception {
        BraviRoActivity boost = openBoost(FUNCTION.PHONE_BOOST);
        // Select-all clears every row; checking the first row's box then selects only alpha, that
        // is com.example.b.
        boost.cbSelectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(boost.taskList.get(0).checked || boost.taskList.get(1).checked);
        ((CheckBox) boost.rcvAppRunning.getChildAt(0).findViewById(R.id.cb_task)).performClick();
        assertTrue(boost.taskList.get(0).checked);
        assertFalse(boost.taskList.get(1).checked);

        boost.tvBoost.performClick();
        // Beta, listed last, would have been stopped last.
        assertEquals("com.example.b", killed());
        // The boost is recorded: the ready flag is off and RAM is marked cleaned.
        assertFalse(AppPrefs.isBoostReady(FUNCTION.PHONE_BOOST));
        assertTrue(AppPrefs.isRamCleaned());
        // Its reminder is armed two hours ahead on the first boost, and firing it posts the reminder.
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, AppPrefs.prefs.getLong("time alarm phone boost", 0L));
        ShadowAlarmManager.ScheduledAlarm reminder = ServiceJobsTest.alarm("alarm phone boost");
        // The alarm fires more than an hour from now.
        assertTrue(reminder.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR);
        // Sending the alarm's PendingIntent and idling delivers it, which must post notification
        // 10004.
        reminder.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10004));
        // 500 ms after the boost, the completion layout shows 1, the one app stopped. The result
        // is started only two seconds later, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, boost.complete_layout.getVisibility());
        assertEquals("1", boost.complete_size.getText().toString());
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertResult(FUNCTION.PHONE_BOOST);
        assertTrue(boost.isFinishing());
    }

    @Test
    public void aBoostFunctionOpenedAgainInItsCooldownGoesStraightToTheResult() throws Exception {
        // A completed CPU_COOLER boost starts its cooldown, so reopening it goes straight to the
        // result. POWER_SAVING still opens its own screen, so the cooldown is per function.
        openBoost(FUNCTION.CPU_COOLER).tvBoost.performClick();
        main.startFunctionScreen(FUNCTION.CPU_COOLER);
        assertResult(FUNCTION.CPU_COOLER);
        main.startFunctionScreen(FUNCTION.POWER_SAVING);
        assertEquals(BraviRoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void wifiSpeedUpAnimatesThenOpensTheResultAfterTwoSeconds() throws Exception {
        // The computation scheduler is replaced by a TestScheduler, so the two-second delay moves
        // only when the test advances it. io work runs on the calling thread.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        WelraVikActivity speedUp = open(FUNCTION.WIFI_SPEED, WelraVikActivity.class);
        // The completion size comes from WiFiManager's shared speedUpSize.
        assertEquals("" + WiFiManager.getInstance(app).speedUpSize, speedUp.complete_size.getText().toString());
        assertEquals(View.VISIBLE, speedUp.welraVikView.getVisibility());
        // Four seconds of main looper time finish the animation, but they do not advance the
        // TestScheduler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, speedUp.tips_data_layout.getVisibility());
        // At 1999 ms nothing has started; one more millisecond reaches exactly 2000 ms, and the
        // result opens.
        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertResult(FUNCTION.WIFI_SPEED);
        assertTrue(speedUp.isFinishing());
        // Recorded: the Home card shows its done state, and the function is in its cooldown.
        assertFalse(AppPrefs.isFunctionOn(FUNCTION.WIFI_SPEED));
        main.startFunctionScreen(FUNCTION.WIFI_SPEED);
        assertResult(FUNCTION.WIFI_SPEED);
    }

    @Test
    public void wifiSpeedUpIgnoresBackWhileProcessingOrWhenEnteredFromOutside() throws Exception {
        // Runs once as if entered from inside the app and once as if entered from outside, via
        // data_enter_outside.
        for (boolean outside : new boolean[]{false, true}) {
            Intent intent = new Intent(app, WelraVikActivity.class)
                    .putExtra("data open boost screen", FUNCTION.WIFI_SPEED).putExtra("data_enter_outside", outside);
            // Built directly, not through MainActivity, with the function passed as an extra.
            WelraVikActivity speedUp = Robolectric.buildActivity(WelraVikActivity.class, intent).setup().get();
            // Back is ignored while the scan runs. After the tasks list both apps, back finishes
            // the screen only when it was entered from inside.
            speedUp.onBackPressed();
            assertFalse(speedUp.isFinishing());
            runTasks();
            assertEquals(2, speedUp.taskList.size());
            speedUp.onBackPressed();
            assertEquals(!outside, speedUp.isFinishing());
        }
    }

    @Test
    public void smartChargeAnalysesTheAppsStopsThemAndOpensItsResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        VeltaTecBoostActivity charge = open(FUNCTION.SMART_CHARGE, VeltaTecBoostActivity.class);
        // Running its tasks completes the analysis, stops the apps and finishes the screen at
        // once, starting the result.
        runTasks();
        assertTrue(charge.isFinishing());
        assertTrue(charge.mPinChargerView.tvContent.getText().toString()
                .matches(charge.getString(R.string.analyzing_battery_usage) + ": +com\\.example\\.[ab]"));
        assertResult(FUNCTION.SMART_CHARGE);
        // The package stopped last is one of the two user apps.
        assertTrue(killed().matches("com\\.example\\.[ab]"));

        // Its menu icon goes back to the main screen with the function; the result then stays shut.
        charge = open(FUNCTION.SMART_CHARGE, VeltaTecBoostActivity.class);
        // Clicking the menu icon and then running the tasks must start the main screen with the
        // function id. No result screen follows.
        charge.imMenuToolbar.performClick();
        runTasks();
        assertEquals(FUNCTION.SMART_CHARGE.id, next().getIntExtra("data open function", 0));
        assertNull(next());
    }
}
