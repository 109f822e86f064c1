/*
 * Drives three tools from the Home screen's tiles under Robolectric. setUp installs two user apps
 * and one system app through BoostScreensTest.install, stores the privacy agreement and builds
 * MainActivity to reach its Home fragment. tap scrolls the horizontal tile list to a function's
 * position and clicks it. It then uses next to check that the expected activity was started and
 * builds that activity from the started intent. The tests assert on the built screens' lists and
 * on the intents, services and toasts the shadows record. For the app lock, foreground adds usage
 * events so that LockService's periodic check sees an app come to the front.
 */
package com.velrator.mobile.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrator.mobile.R;
import com.velrator.mobile.lock.activities.main.MainLockActivity;
import com.velrator.mobile.lock.activities.main.SplashLockActivity;
import com.velrator.mobile.lock.service.LockService;
import com.velrator.mobile.screen.appManager.AppManagerActivity;
import com.velrator.mobile.screen.braviro.BoostScreensTest;
import com.velrator.mobile.screen.gameboost.GameBoostActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.screen.main.home.FragmentHome;
import com.velrator.mobile.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.core.common.utils.AppPrefs;

/** Issue 21: the app manager, game boost and app lock, each opened from its Home tile. */
@RunWith(RobolectricTestRunner.class)
public class AppToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp for every test; tap reads its tile list.
     */
    private FragmentHome home;

    @Before
    public void setUp() {
        // Notes is a plain user app, Racer is a user game, and System is a game flagged
        // FLAG_SYSTEM. The tests expect the app manager to list only Notes and Racer, and game
        // boost to list only Racer.
        BoostScreensTest.install("com.example.notes", "Notes", 0, ApplicationInfo.CATEGORY_UNDEFINED);
        BoostScreensTest.install("com.example.racer", "Racer", 0, ApplicationInfo.CATEGORY_GAME);
        BoostScreensTest.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, ApplicationInfo.CATEGORY_GAME);
        // commit writes synchronously, so the main screen is built as it would be for a user who
        // has already agreed.
        AppPrefs.prefs.edit().putBoolean("agree_privacy", true).commit();
        home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        // Runs whatever the activity's setup posted to the main looper before any test taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Taps the function's Home tile and builds the screen it opened.
    private <T extends BaseActivity> ActivityController<T> tap(Config.FUNCTION function, Class<T> screen) {
        // Clears earlier recorded starts so that next reads the intent from this tap. The game
        // boost test taps twice.
        shadowOf(app).clearNextStartedActivities();
        // The adapter position is taken as the function's index in FUNCTION_LIST, so the tiles
        // must follow that list's order.
        int tile = Config.FUNCTION_LIST.indexOf(function);
        // Scrolling and then idling lays out the target tile. Without this,
        // findViewHolderForAdapterPosition returns null for a tile that has not been bound.
        home.rcvHorizontal.scrollToPosition(tile);
        shadowOf(Looper.getMainLooper()).idle();
        home.rcvHorizontal.findViewHolderForAdapterPosition(tile).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Building from the started intent passes its extras to the screen, as the platform would.
        return Robolectric.buildActivity(screen, next(screen)).setup();
    }

    /**
     * Pops the most recently started activity and checks its class. With no start recorded, the
     * intent is null and getComponent throws.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Rows are direct children of the list, so row 0 is the first app shown, and each row holds
     * its label in tv_name.
     */
    private static String name(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void appManagerListsTheUserAppsAndAsksToUninstallTheTappedOne() {
        ActivityController<AppManagerActivity> controller = tap(Config.FUNCTION.APP_MANAGER, AppManagerActivity.class);
        AppManagerActivity manager = controller.get();
        // Two rows, Notes and Racer; the FLAG_SYSTEM package is not expected.
        assertEquals(2, manager.llList.getChildCount());
        assertEquals("Notes", name(manager.llList, 0));
        manager.llList.getChildAt(0).performClick();
        // A row click asks the platform to uninstall: ACTION_DELETE with a package: URI naming the
        // tapped app.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        // The shadow removes the package as a finished uninstall would. Pausing and resuming then
        // has to refresh the list, leaving only Racer.
        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        controller.pause().resume();
        assertEquals(1, manager.llList.getChildCount());
        assertEquals("Racer", name(manager.llList, 0));
    }

    @Test
    public void gameBoostListsOnlyTheGamesStopsTheOthersAndLaunchesTheTappedGame() {
        // Two running processes, with pids 11 and 12, each owning its own package, so both apps
        // count as running.
        ActivityManager.RunningAppProcessInfo notes = new ActivityManager.RunningAppProcessInfo("com.example.notes", 11, null);
        notes.pkgList = new String[]{"com.example.notes"};
        ActivityManager.RunningAppProcessInfo racer = new ActivityManager.RunningAppProcessInfo("com.example.racer", 12, null);
        racer.pkgList = new String[]{"com.example.racer"};
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(Arrays.asList(notes, racer));
        // Lets a MAIN/LAUNCHER query limited to com.example.racer resolve to
        // com.example.racer.Main, which is what a click on the game row is expected to start.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.racer";
        launcher.activityInfo.name = "com.example.racer.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.racer"), launcher);

        GameBoostActivity games = tap(Config.FUNCTION.GAME_BOOST, GameBoostActivity.class).get();
        // Only Racer is listed: Notes is not a game, and System is a game but a system app.
        assertEquals(1, games.llList.getChildCount());
        assertEquals("Racer", name(games.llList, 0));
        games.llList.getChildAt(0).performClick();
        // getBackgroundPackage reports the package last passed to killBackgroundProcesses. Notes,
        // the other running app, was stopped last; the game being launched was not.
        assertEquals("com.example.notes", shadowOf(am).getBackgroundPackage());
        assertEquals("com.example.racer", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The boost is recorded, so the tile's ready state is cleared.
        assertFalse(AppPrefs.isBoostReady(Config.FUNCTION.GAME_BOOST));

        // Game center opens the same screen; with no game installed it says so.
        shadowOf(app.getPackageManager()).deletePackage("com.example.racer");
        games = tap(Config.FUNCTION.GAME_BOOST, GameBoostActivity.class).get();
        assertEquals(0, games.llList.getChildCount());
        assertEquals(app.getString(R.string.game_boost_none), ((TextView) games.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void appLockSetsAPinLocksAnAppAndCoversItWhenItComesToTheFront() throws Exception {
        // Overlays and usage access are both allowed, so the tile skips the permission dialog and
        // opens the PIN screen directly.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        SplashLockActivity pin = tap(Config.FUNCTION.APP_LOCK, SplashLockActivity.class).get();
        // An empty PIN is rejected as too short. 1234 followed by 4321 is a mismatch. 1234 entered
        // twice sets the PIN, finishes this screen and starts MainLockActivity.
        pin.submit("");
        assertEquals(app.getString(R.string.lock_pin_short), ShadowToast.getTextOfLatestToast());
        pin.submit("1234");
        pin.submit("4321");
        assertEquals(app.getString(R.string.lock_pin_mismatch), ShadowToast.getTextOfLatestToast());
        pin.submit("1234");
        pin.submit("1234");
        assertTrue(pin.isFinishing());
        MainLockActivity locks = Robolectric.buildActivity(MainLockActivity.class, next(MainLockActivity.class)).setup().get();
        // Cleared so the next read sees only the service started by the lock toggle.
        shadowOf(app).clearStartedServices();

        ViewGroup notesRow = (ViewGroup) locks.llList.getChildAt(0);
        // The first row is Notes, and its last child is the lock toggle.
        notesRow.getChildAt(notesRow.getChildCount() - 1).performClick();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric records startService without running it, so the test builds its own
        // LockService instance.
        LockService service = Robolectric.buildService(LockService.class).create().get();
        // With Notes locked, Notes coming to the front must start SplashLockActivity, naming the
        // package in lock_package.
        foreground("com.example.notes");
        Intent cover = next(SplashLockActivity.class);
        assertEquals("com.example.notes", cover.getStringExtra("lock_package"));
        SplashLockActivity lock = Robolectric.buildActivity(SplashLockActivity.class, cover).setup().get();
        // The wrong PIN 0000 keeps the cover open with a toast. The set PIN 1234 finishes it
        // without starting anything else.
        lock.submit("0000");
        assertEquals(app.getString(R.string.lock_pin_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        lock.submit("1234");
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Let through until another app comes to the front; then it is covered again.
        foreground("com.example.notes");
        assertNull(shadowOf(app).getNextStartedActivity());
        foreground("com.example.racer");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The third move to Notes, after Racer, must start the cover again; next checks its class.
        foreground("com.example.notes");
        next(SplashLockActivity.class);
        // No controller is kept for the service, so it is torn down by calling onDestroy directly.
        service.onDestroy();
    }

    // The app comes to the front, and the lock service's next check reads it.
    private void foreground(String pkg) throws InterruptedException {
        // Events carry the real clock time. The 2 ms sleep makes each event later than the one
        // before it. One second of main looper time then lets the service's timed check run.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(pkg, System.currentTimeMillis(),
                UsageEvents.Event.MOVE_TO_FOREGROUND);
        Thread.sleep(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
