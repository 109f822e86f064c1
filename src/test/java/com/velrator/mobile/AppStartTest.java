/*
 * Tests app start and the main screens: consent and permission requests on the splash screen,
 * hand-over to MainActivity, back handling and function prompts in main, the overlay permission
 * guide, and the home, info and personal tabs. Activities are built through start(), which records
 * each controller so destroy() can tear them down after every test. Screens started by the app are
 * read from the application shadow through next(), which skips intents with no component, and
 * idle() runs the main looper by hand so posted and delayed work fires.
 */
package com.velrator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.appkit.lib.data.event.RxBus;
import com.baidu.mobads.CpuAdView;
import com.velrator.mobile.dialog.DialogAskPermission;
import com.velrator.mobile.lock.activities.main.SplashLockActivity;
import com.velrator.mobile.screen.braviro.BraviRoActivity;
import com.velrator.mobile.screen.guildPermission.GuildPermissionActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.screen.main.home.FragmentHome;
import com.velrator.mobile.screen.main.home.FunctionDialog;
import com.velrator.mobile.screen.main.info.FragmentInfo;
import com.velrator.mobile.screen.main.info.TabInfoFragment;
import com.velrator.mobile.screen.main.personal.FragmentPersional;
import com.velrator.mobile.screen.splash.SplashActivity;
import com.velrator.mobile.service.ServiceManager;
import com.velrator.mobile.utils.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.common.utils.AppPrefs;
import app.core.common.utils.DensityUtil;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in start order; get(0) is the first screen a test built, used again after
     * recreate.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        // Destroyed screens leave the app-wide listener lists that later tests post to.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Runs main-looper tasks due within the given ms of fake time; idle(0) runs only those already
     * due.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Open function 1 and the outside-entry flag go in, and the tests expect both extras passed on
     * to MainActivity.
     */
    private SplashActivity splash() {
        return start(Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtra("data open function", 1).putExtra("data_enter_outside", true)));
    }

    private MainActivity main(Intent intent) {
        return start(Robolectric.buildActivity(MainActivity.class, intent));
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the screen is ready for
     * clicks.
     */
    private <T extends FragmentActivity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Clicks a button in the DialogAskPermission dialog, found by its class name as tag, then runs
     * tasks already due.
     */
    private static void tap(FragmentActivity activity, int button) {
        dialog(activity, DialogAskPermission.class.getName()).getDialog().findViewById(button).performClick();
        idle(0);
    }

    // The next screen of this app started (the shadow hands out the latest first).
    private String next() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void splashAsksConsentGoesOnThroughDeniedPermissionsAndOpensMain() {
        // Lets the application's start work run first; it must have started ServiceManager.
        idle(2000);
        assertEquals(ServiceManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Reset so the test can see that initialization happens only after consent and the
        // permission requests.
        CleanMasterApp.initialized = false;
        SplashActivity splash = splash();
        tap(splash, R.id.btn_ask_confirm);
        assertTrue(AppPrefs.prefs.getBoolean("agree_privacy", false));
        // Requests come one after another with codes 111, 119 and 120; each denial must lead to
        // the next, and after the last the app is initialized.
        for (int code : new int[]{111, 119, 120}) {
            assertEquals(code, shadowOf(splash).getLastRequestedPermission().requestCode);
            // Denied, delivered as Android does.
            shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", code, -1,
                    new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{"p"})
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        }
        assertTrue(CleanMasterApp.initialized);
        idle(100);
        // The stand-in splash ad does not fill, so the splash hands over at once.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("data open function", 0));
        assertTrue(main.getBooleanExtra("data_enter_outside", false));
        // The splash must have requested its ad and be finishing after the hand-over.
        assertTrue(splash.splashRequested && splash.isFinishing());
    }

    @Test
    public void splashDeclineClosesAndHomeKeyGoesToMain() {
        SplashActivity declined = splash();
        // Declining consent finishes the splash without starting any screen.
        tap(declined, R.id.btn_ask_cancel);
        assertTrue(declined.isFinishing());
        assertNull(next());

        SplashActivity splash = splash();
        // A close-system-dialogs broadcast with reason homekey makes the splash open main with
        // enter_after_home set, still passing open function 1.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("enter_after_home", false));
        assertEquals(1, main.getIntExtra("data open function", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainOpensTheAlarmFunctionAndBackGoesHomeThenOffersAFunctionElseLeaves() {
        // Extra 'alarm open funtion' with 3 must open that function's screen at once and schedule
        // an alarm.
        MainActivity main = main(new Intent(app, MainActivity.class).putExtra("alarm open funtion", 3));
        assertEquals(BraviRoActivity.class.getName(), next());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        // Recreated, as on a rotation: the function is not opened again, and the old screen no
        // longer follows the bus's tab switch.
        started.get(0).recreate();
        for (String screen; (screen = next()) != null; ) {
            assertNotEquals(BraviRoActivity.class.getName(), screen);
        }
        // After the bus post the old instance is still on page 0, while the recreated one, fetched
        // again from the controller, is on page 3.
        RxBus.getInstance().post("RX_show_tab_wifi", -1);
        idle(0);
        assertEquals(0, main.mViewPagerHome.getCurrentItem());
        main = (MainActivity) started.get(0).get();
        assertEquals(3, main.mViewPagerHome.getCurrentItem());
        // Choosing the info item moves the pager to page 1; back from there returns to page 0
        // rather than leaving.
        main.mBottomNavigationView.setSelectedItemId(R.id.navigation_info);
        assertEquals(1, main.mViewPagerHome.getCurrentItem());
        main.onBackPressed();
        assertEquals(0, main.mViewPagerHome.getCurrentItem());

        // Back on the home page offers a FunctionDialog for junk files; once every back-prompt
        // function has a last-run time of now, back moves the task to the back and shows no
        // dialog.
        main.onBackPressed();
        idle(0);
        DialogFragment offer = dialog(main, "FunctionDialog");
        assertEquals(Config.FUNCTION.JUNK_FILES, ((FunctionDialog) offer).function);
        offer.dismiss();
        idle(0);
        for (Config.FUNCTION function : Config.BACK_PROMPT_FUNCTIONS) {
            AppPrefs.setLastRunTime(function, System.currentTimeMillis());
        }
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertNull(dialog(main, "FunctionDialog"));
    }

    @Test
    public void permissionDialogOpensSettingsUnderTheGuideAndRunsTheActionOnceGranted() {
        // No intent is passed; next() clears the screen main started at launch.
        MainActivity main = main(null);
        next();
        // App lock needs the overlay permission: confirming opens the overlay settings with the
        // guide screen started after it, so next() returns the guide first.
        main.startFunctionScreen(Config.FUNCTION.APP_LOCK);
        idle(0);
        tap(main, R.id.btn_ask_confirm);
        assertEquals(GuildPermissionActivity.class.getName(), next());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // Result 113 while overlays are not allowed starts nothing; once they are, the same result
        // opens SplashLockActivity.
        shadowOf(main).callOnActivityResult(113, 0, null);
        assertNull(next());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).callOnActivityResult(113, 0, null);
        assertEquals(SplashLockActivity.class.getName(), next());
    }

    @Test
    public void homeHighlightsTheFirstDueFunctionAndATileOpensIt() {
        // Wifi speed is marked as just run, so the junk files tile, first in the list, gets the
        // highlight colour.
        AppPrefs.setLastRunTime(Config.FUNCTION.WIFI_SPEED, System.currentTimeMillis());
        FragmentHome home = main(null).homeFragment;
        idle(1500);
        TextView junkTitle = home.rcvHorizontal.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(ContextCompat.getColor(app, R.color.color_ffeb0b01), junkTitle.getCurrentTextColor());
        assertTrue(home.fill.isShown());
        next();
        // Tiles follow Config.FUNCTION_LIST order, so the index of PHONE_BOOST locates its tile.
        home.rcvHorizontal.getChildAt(Config.FUNCTION_LIST.indexOf(Config.FUNCTION.PHONE_BOOST)).performClick();
        assertEquals(BraviRoActivity.class.getName(), next());

        // With the page's view gone (as on a back stack) bus events no longer reach it; its new
        // view gets them again.
        TextView oldName = home.wifiName;
        // Cleared so that any update reaching the old view would show.
        oldName.setText("");
        home.getActivity().getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        RxBus.getInstance().post("onWiFiConnectFailure", "Cafe");
        idle(0);
        assertEquals("", oldName.getText().toString());
        home.getActivity().getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        RxBus.getInstance().post("onWiFiConnectFailure", "Cafe");
        idle(0);
        assertEquals(app.getString(R.string.tv_wifi_is_open), home.wifiName.getText().toString());
    }

    @Test
    public void infoTabLoadsEachChannelFeedWhenShown() {
        MainActivity main = main(null);
        main.mBottomNavigationView.setSelectedItemId(R.id.navigation_info);
        idle(0);
        FragmentInfo info = (FragmentInfo) main.pagerAdapter.fragments.get(1);
        // One tab per channel, 15 in all.
        assertEquals(15, info.tabLayout.getTabCount());
        TabInfoFragment first = (TabInfoFragment) info.pagerAdapter.fragments.get(0);
        TabInfoFragment second = (TabInfoFragment) info.pagerAdapter.fragments.get(1);
        // The first channel's feed view is the last child of its container, and a 16-character
        // outer_id has been stored.
        assertTrue(first.mContainer.getChildAt(first.mContainer.getChildCount() - 1) instanceof CpuAdView);
        assertEquals(16, AppPrefs.sharedPreferences.getString("outer_id", "").length());
        // The second channel gets its ad view only once its tab is selected.
        assertNull(second.adView);
        info.tabLayout.getTabAt(1).select();
        idle(0);
        assertNotNull(second.adView);
        // Back to a channel whose content never showed: its feed is requested again, in place of
        // the first one.
        info.tabLayout.getTabAt(0).select();
        idle(0);
        assertEquals(1, feeds(first));

        // The page's view made again while the page stays (as from a back stack): the channels
        // are set up in the new pager, and their pages are in it.
        main.getSupportFragmentManager().beginTransaction().detach(info).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(info).commitNow();
        idle(0);
        assertEquals(15, info.tabLayout.getTabCount());
        assertSame(info.viewPager, first.getView().getParent());
    }

    /**
     * Counts feed views among a channel container's children; more than one would mean a feed was
     * added instead of replaced.
     */
    private static int feeds(TabInfoFragment tab) {
        int count = 0;
        for (int i = 0; i < tab.mContainer.getChildCount(); i++) {
            if (tab.mContainer.getChildAt(i) instanceof CpuAdView) count++;
        }
        return count;
    }

    @Test
    public void personalTabShowsAppsCleanedSizeAndFeedbackToast() throws Exception {
        // 1536 stored bytes show as 1.5 in one view and KB in the other.
        DensityUtil.sharedPreferences.edit().putLong("key_exchange_clean_junk_size", 1536L).commit();
        PackageInfo user = new PackageInfo();
        user.packageName = "some.user.app";
        // One extra user package, counted in the expected total of 2.
        shadowOf(app.getPackageManager()).installPackage(user);
        FragmentPersional personal = (FragmentPersional) main(null).pagerAdapter.fragments.get(2);
        assertEquals("1.5 KB", personal.cumulative_size.getText() + " " + personal.tyType.getText());
        // The count is made off the main thread and shown only once the main looper runs.
        personal.tv_installed_count.setText("");
        personal.refreshStats();
        // Up to 250 rounds 20 ms apart; the text is checked still empty before each idle, which
        // proves it changes only when the main looper runs.
        for (int i = 0; i < 250 && personal.tv_installed_count.getText().length() == 0; i++) {
            Thread.sleep(20);
            assertEquals("", personal.tv_installed_count.getText().toString());
            idle(0);
        }
        assertEquals("2", personal.tv_installed_count.getText().toString());

        // With activity checking on, starting an activity nothing can handle throws; the feedback
        // click must cope and show the no_mailapp toast.
        shadowOf(app).checkActivities(true);
        personal.getView().findViewById(R.id.ll_feedback).performClick();
        idle(0); // re-enables ButterKnife's app-wide click debouncer for later tests
        assertEquals(app.getString(R.string.no_mailapp), ShadowToast.getTextOfLatestToast());
    }
}
