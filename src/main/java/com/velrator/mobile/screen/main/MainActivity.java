/*
 * Runs the app's main screen, where a bottom navigation bar switches four fragment pages in a
 * pager, and handles the work around those pages. onCreate builds the pages, registers a Wi-Fi
 * receiver and a close-system-dialogs receiver, and joins the ActivityRegistry listeners;
 * onDestroy undoes all three. Launch extras go through handleLaunchIntent from onCreate and
 * onNewIntent. The intentHandled flag it sets is saved across recreation and lets onStart skip
 * opening wallpaper settings. The desktop widget is offered after that return or on a home or
 * recent-apps key press, and bus messages in onEvent start function screens or drive the home
 * page's ads.
 */
package com.velrator.mobile.screen.main;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.R;
import com.velrator.mobile.adapter.CustomFragmentPagerAdapter;
import com.velrator.mobile.desktop.NullActivity;
import com.velrator.mobile.desktop.WidgetProvider;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.main.home.FragmentHome;
import com.velrator.mobile.screen.main.home.FunctionDialog;
import com.velrator.mobile.screen.main.info.FragmentInfo;
import com.velrator.mobile.screen.main.personal.FragmentPersional;
import com.velrator.mobile.screen.main.wifi.FragmentWifi;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.widget.CustomViewPager;
import com.velrator.mobile.wifi.wifilibrary.WiFiManager;
import com.zbcc.ads.wallpaper.WallPaperUtils;

import java.util.Random;

import app.core.common.analytics.EventTracker;
import app.core.common.device.DeviceStateChecker;
import app.core.common.event.bus.ActivityRegistry;
import app.core.common.event.bus.EventListener;
import app.core.common.event.bus.message.FunctionEvent;
import app.core.common.event.bus.message.HomeAdEvent;
import app.core.common.event.bus.message.HomeRefreshEvent;
import app.core.common.event.bus.message.HomeShowEvent;
import app.core.common.log.CleanJunkLogger;
import app.core.common.notification.NotificationHelper;
import app.core.common.utils.AppPrefs;
import app.core.common.prefs.stats.StatsStore;
import app.home.boost.HomeAdLoadRunnable;
import app.util.misc.AppUtils;
import app.support.common.util.TextBuilder;
import com.appkit.lib.data.event.RxBus;

public class MainActivity extends BaseActivity implements EventListener {

    @BindView(R.id.bottom_control_view)
    public BottomNavigationView mBottomNavigationView;

    @BindView(R.id.viewpager_home)
    public CustomViewPager mViewPagerHome;

    @BindView(R.id.layout_padding)
    public View ll_padding;

    /**
     * Pages are added in the order home, info, personal, Wi-Fi, so their pager indices 0 to 3 are
     * the ones the navigation listener and onBackPressed use.
     */
    public CustomFragmentPagerAdapter pagerAdapter;

    public WiFiManager.NetworkBroadcastReceiver networkReceiver;

    /**
     * Kept so onEvent can drive the home page's ad loading; onEvent checks it for null before each
     * use.
     */
    public FragmentHome homeFragment;
    /**
     * Cleared whenever handleLaunchIntent opens another screen and set again by HomeShowEvent;
     * this class only writes it.
     */
    public boolean showHomeOnResume = true;

    /**
     * Static, so this flag and the next survive the activity being destroyed and recreated in the
     * same process: once the wallpaper jump or the widget offer has happened, a new MainActivity
     * does not repeat it.
     */
    public static boolean shouldShowWidget = true;
    public static boolean shouldGotoWallpaper = true;
    /**
     * True once the launch intent opened a screen; onStart then skips the wallpaper jump so it
     * does not cover that screen. Saved and restored across recreation.
     */
    public boolean intentHandled = false;
    /**
     * Set when the wallpaper settings are opened, so the next onStart can tell it is a return from
     * there.
     */
    public boolean wallpaperSetPending = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        ActivityRegistry registry = ActivityRegistry.getInstance();
        // Guarded so the activity is never in the list twice; onDestroy removes it.
        if (!registry.listeners.contains(this)) {
            registry.listeners.add(this);
        }

        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        homeFragment = new FragmentHome();
        homeFragment.setArguments(new Bundle());
        pagerAdapter.fragments.add(homeFragment);
        pagerAdapter.titles.add(getString(R.string.title_home));

        FragmentInfo infoFragment = new FragmentInfo();
        Bundle infoArgs = new Bundle();
        infoArgs.putInt("type", 1);
        infoFragment.setArguments(infoArgs);
        pagerAdapter.fragments.add(infoFragment);
        pagerAdapter.titles.add(getString(R.string.title_info));

        FragmentPersional persionalFragment = new FragmentPersional();
        persionalFragment.setArguments(new Bundle());
        pagerAdapter.fragments.add(persionalFragment);
        pagerAdapter.titles.add(getString(R.string.title_persional));

        FragmentWifi wifiFragment = new FragmentWifi();
        wifiFragment.setArguments(new Bundle());
        pagerAdapter.fragments.add(wifiFragment);
        pagerAdapter.titles.add(getString(R.string.title_frees_network));

        mViewPagerHome.setPagingEnabled(false);
        // With the limit equal to the page count (4), the ViewPager keeps every page alive instead
        // of destroying off-screen ones.
        mViewPagerHome.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPagerHome.setAdapter(pagerAdapter);
        ll_padding.setVisibility(View.INVISIBLE);

        networkReceiver = new WiFiManager.NetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        registerReceiver(networkReceiver, filter);

        //加个随机值
        int interval = new Random().nextInt(20) + 20;
        WiFiManager.getInstance(this).scanInterval = interval;

        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // -1 is the value written to each stat key; the info tab writes none.
            Integer value = -1;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    StatsStore.getInstance().putValue("rx_fragment_home_is_show", value);
                    mViewPagerHome.setCurrentItem(0);
                    break;
                case R.id.navigation_info:
                    mViewPagerHome.setCurrentItem(1);
                    break;
                case R.id.navigation_persional:
                    mViewPagerHome.setCurrentItem(2);
                    StatsStore.getInstance().putValue(
                            "rx_home_fragment_persional_is_show",
                            value);
                    break;
                case R.id.navigation_frees_network:
                    mViewPagerHome.setCurrentItem(3);
                    StatsStore.getInstance().putValue(
                            "rx_home_wifi_is_show",
                            value);
                    break;
                default:
                    // Returning false leaves the item unselected, while true lets the bar
                    // highlight it.
                    return false;
            }
            return true;
        });
        // Selecting an item from code runs the listener above, so this also shows page 0 and
        // records the home stat.
        mBottomNavigationView.setSelectedItemId(R.id.navigation_home);

        // Kept in disposables, which BaseActivity disposes in onDestroy.
        disposables.add(RxBus.observe("RX_show_tab_wifi").subscribe(o -> {
            // Goes through the navigation listener, so the pager moves to page 3 as well.
            mBottomNavigationView.setSelectedItemId(R.id.navigation_frees_network);
        }));

        Intent intent = getIntent();
        // The extra is reset on the intent, so reading the same intent again does not set
        // skipStartCheck a second time.
        if (intent.getBooleanExtra("enter_after_home", false)) {
            CleanMasterApp.skipStartCheck = true;
            intent.putExtra("enter_after_home", false);
        }

        // A recreated activity (a rotation) keeps what its intent did instead of opening it again.
        if (savedInstanceState == null) {
            handleLaunchIntent();
        } else {
            intentHandled = savedInstanceState.getBoolean("intent handled");
        }

        // homeKeyReceiver is a field initialised with the instance, so it already exists here;
        // onDestroy unregisters it.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back on recreation.
        outState.putBoolean("intent handled", intentHandled);
    }

    @Override
    public void onBackPressed() {
        // Any tab other than home returns to home first; only from home does back prompt or leave.
        if (mViewPagerHome.getCurrentItem() != 0) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
            return;
        }
        // 有需要提示的功能时弹出功能对话框，否则退到后台
        for (Config.FUNCTION function : Config.BACK_PROMPT_FUNCTIONS) {
            if (AppPrefs.shouldPromptFunction(function)) {
                FunctionDialog dialog = new FunctionDialog();
                dialog.function = function;
                dialog.show(getSupportFragmentManager(), FunctionDialog.class.getName());
                return;
            }
        }
        // moveTaskToBack keeps the activity alive instead of finishing it, and skipStartCheck is
        // cleared so the next return is not exempted.
        moveTaskToBack(true);
        CleanMasterApp.skipStartCheck = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.logEvent("main_activity_start",null);
        // 从壁纸设置界面返回
        if (wallpaperSetPending) {
            wallpaperSetPending = false;
            shouldShowWidget = true;
            // Logged only when the wallpaper service is still not running after the user came
            // back.
            if (!WallPaperUtils.isServiceAlive(this)) {
                EventTracker.logEvent("wallpaper_setting_back",null);
            }
        }

        // On a first start with nothing pending, shouldGotoWallpaper true, no handled intent and
        // no running wallpaper service, the settings open and the widget block below is skipped.
        // The return then clears the pending flag and sets shouldShowWidget, so that later onStart
        // reaches the widget block.
        if (!DeviceStateChecker.isBlocked() && shouldGotoWallpaper
                && !intentHandled && !WallPaperUtils.isServiceAlive(this)) {
            WallPaperUtils.gotoSetWallPaper(this);
            shouldGotoWallpaper = false;
            wallpaperSetPending = true;
            CleanMasterApp.skipStartCheck = true;
            EventTracker.logEvent("jumpto_wallpaper",null);
        }

        // 跳转壁纸设置期间不插入桌面widget
        if (!wallpaperSetPending && shouldShowWidget) {
            // widget_state is written right after posting and before the delayed attempt runs, so
            // the widget is tried at most once while that preference stays set, even if the
            // attempt fails.
            if (!AppPrefs.prefs
                    .getBoolean("widget_state", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (addWidgetToHome()) {
                            CleanMasterApp.skipStartCheck = true;
                        }
                    }
                }, 1000);
                TextBuilder.putBoolean(AppPrefs.prefs, "widget_state", true);
            }
            // Cleared whether or not an attempt was made, so later starts in this process skip the
            // block.
            shouldShowWidget = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reset so that the wallpaper jump is blocked again only if this new intent opens a
        // screen.
        intentHandled = false;
        if (intent.getBooleanExtra("enter_after_home", false)) {
            CleanMasterApp.skipStartCheck = true;
            intent.putExtra("enter_after_home", false);
        }

        // setIntent must come before handleLaunchIntent, which reads getIntent().
        setIntent(intent);
        handleLaunchIntent();
        CleanJunkLogger.log("ActivityLifeCircle", "MainActivity onNewIntent");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering, so the check stops a second call from unregistering it
        // twice.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        ActivityRegistry.getInstance().listeners.remove(this);
        unregisterReceiver(homeKeyReceiver);

    }

    private void handleLaunchIntent() {
        // A missing extra gives 0 to the lookup, and each branch runs only when functionFromId
        // returns non-null. The order sets priority: result screen, then function, then alarm,
        // then the deep-clean flag, and the first match returns.
        Config.FUNCTION resultScreen = Config
                .functionFromId(getIntent().getIntExtra("data open result screen", 0));
        // 优先处理结果页面
        if (resultScreen != null) {
            showHomeOnResume = false;
            intentHandled = true;
            openResultScreen(resultScreen);
            return;
        }

        Config.FUNCTION function = Config
                .functionFromId(getIntent().getIntExtra("data open function", 0));
        if (function != null) {
            // 仅遍历查找，结果未使用
            for (Config.FUNCTION func : Config.NAVIGATION_FUNCTIONS) {
                if (func == function) {
                    break;
                }
            }
            for (Config.FUNCTION func : Config.SHORTCUT_FUNCTIONS) {
                if (func == function) {
                    break;
                }
            }

            showHomeOnResume = false;
            intentHandled = true;
            startFunctionScreen(function);
            return;
        }

        Config.FUNCTION alarmFunction = Config.functionFromId(
                getIntent().getIntExtra("alarm open funtion", 0));
        if (alarmFunction != null) {
            showHomeOnResume = false;
            intentHandled = true;
            startFunctionScreen(alarmFunction);

            // For these three alarms the matching notification is cancelled and the alarm is
            // re-armed for 2 * INTERVAL_HOUR, which is 7,200,000 ms or two hours; junk files only
            // cancels its notification and schedules nothing.
            if (alarmFunction == Config.FUNCTION.PHONE_BOOST) {
                NotificationHelper.getInstance()
                        .cancelNotification(10004);
                AppPrefs.saveAlarmTime(2 * AlarmManager.INTERVAL_HOUR);
                AppUtils.scheduleAlarm(MainActivity.this, "alarm phone boost",
                        2 * AlarmManager.INTERVAL_HOUR);
            } else if (alarmFunction == Config.FUNCTION.CPU_COOLER) {
                NotificationHelper.getInstance()
                        .cancelNotification(10005);
                AppPrefs.saveAlarmTime(2 * AlarmManager.INTERVAL_HOUR);
                AppUtils.scheduleAlarm(MainActivity.this, "alarm cpu cooler",
                        2 * AlarmManager.INTERVAL_HOUR);
            } else if (alarmFunction == Config.FUNCTION.POWER_SAVING) {
                NotificationHelper.getInstance()
                        .cancelNotification(10006);
                AppPrefs.saveAlarmTime(2 * AlarmManager.INTERVAL_HOUR);
                AppUtils.scheduleAlarm(MainActivity.this, "alarm battery save",
                        2 * AlarmManager.INTERVAL_HOUR);
            }else if (alarmFunction == Config.FUNCTION.JUNK_FILES) {
                NotificationHelper.getInstance()
                        .cancelNotification(10007);
            }
            return;
        }

        // When this flag is absent too, nothing opens and intentHandled stays false, so onStart
        // may still jump to wallpaper settings.
        if (getIntent().getBooleanExtra("result deep clean data", false)) {
            showHomeOnResume = false;
            intentHandled = true;
            openResultScreen(Config.FUNCTION.DEEP_CLEAN);
        }
    }

    /**
     * Returns true only when the device is not blocked, the API level is 26 (O) or higher and
     * WidgetProvider.addWidget returns true; every other path returns false. onStart uses the
     * result to set skipStartCheck, while the home-key receiver ignores it.
     */
    public boolean addWidgetToHome() {
        EventTracker.logEvent("show_app_widget_call",null);
        if (!DeviceStateChecker.isBlocked()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return WidgetProvider.addWidget(NullActivity.class);
            }
            return false;
        }
        return false;
    }

    //解决home按键和recent按键事件跳转进入
    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        // The close-system-dialogs broadcast carries its cause in this extra; the two values below
        // are the only causes handled.
        public String SYSTEM_REASON = "reason";
        public String SYSTEM_HOME_KEY = "homekey";
        public String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action =intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // TextUtils.equals accepts a null reason, which then matches neither branch.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    CleanMasterApp.skipStartCheck = false;
                    // Either preference being set skips the offer, and widget_state_home is
                    // written at once, so the home and recent-apps branches together make at most
                    // one attempt.
                    if(! AppPrefs.prefs.getBoolean("widget_state_enable", false)
                        && ! AppPrefs.prefs.getBoolean("widget_state_home", false)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addWidgetToHome();
                                }
                            }, 100);
                        TextBuilder.putBoolean(AppPrefs.prefs, "widget_state_home", true);
                        }
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    // Same steps as the home-key branch.
                    CleanMasterApp.skipStartCheck = false;
                    if(! AppPrefs.prefs.getBoolean("widget_state_enable", false)
                             && ! AppPrefs.prefs.getBoolean("widget_state_home", false)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addWidgetToHome();
                                }
                            }, 100);
                        TextBuilder.putBoolean(AppPrefs.prefs, "widget_state_home", true);
                        }
                }
            }
        }
    };

    @Override
    public void onEvent(Object message) {

        // Messages reach here through the ActivityRegistry list this activity joined in onCreate.
        if (message instanceof FunctionEvent) {
            FunctionEvent event = (FunctionEvent) message;
            startFunctionScreen(event.function);
        } else if (message instanceof HomeShowEvent) {
            // Allows home to show again and asks the home fragment to load its native ad after a
            // delay.
            showHomeOnResume = true;
            if (homeFragment != null) {
                homeFragment.loadNativeAdDelayed();
            }
        }else if (message instanceof HomeAdEvent) {
            if (homeFragment != null) {
                // The ad load is posted 500 ms later; clearing the two flags below means the next
                // onStart neither treats it as a wallpaper return nor offers the widget.
                new Handler().postDelayed(new HomeAdLoadRunnable(homeFragment), 500);
            }
            wallpaperSetPending = false;
            shouldShowWidget = false;
        } else if (message instanceof HomeRefreshEvent) {
            if (homeFragment != null) {
                // Only marks the home page to show its loaded interstitial when it next resumes;
                // unlike HomeShowEvent it loads nothing now.
                homeFragment.pendingInterstitial = true;
            }
        }
    }
}
