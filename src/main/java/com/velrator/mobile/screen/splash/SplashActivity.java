/*
 * Shows a full-screen splash ad on launch, after any required privacy consent, and then hands off
 * to MainActivity. onCreate registers a receiver for closed system dialogs and starts
 * checkPrivacyThenLoadAd, which either shows a consent dialog holding the launch step or runs that
 * step at once; loadSplashAd requests the ad and makes this activity its listener. Ad callbacks,
 * lifecycle hooks and the receiver all end in goToMainActivity or returnToMain, and the flags
 * decide when. The first-launch preference picks the ad units and is cleared once an ad shows or a
 * requested splash is destroyed.
 */
package com.velrator.mobile.screen.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.velrator.mobile.R;
import com.velrator.mobile.dialog.DialogAskPermission;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.main.MainActivity;
import com.zbcc.ads.intent.ActivityUtils;

import java.util.concurrent.Callable;

import app.core.common.utils.AppPrefs;
import app.core.common.log.CleanJunkLogger;
import app.core.common.analytics.EventTracker;
import app.core.common.device.DeviceStateChecker;
import core.common.base.tasks.PrivacyDeclineTask;
import app.splash.SplashAdLoadCallback;
import app.splash.PhoneStatePermissionTask;
import core.common.base.tasks.PrivacyConsentTask;

import org.litepal.LitePalApplication;

public class SplashActivity extends BaseActivity implements TTSplashAdListener {
    @BindView(R.id.splash_ad_container)
    public FrameLayout container;

    public TTSplashAd splashAd;
    /**
     * Set in onStop and never reset, so every onResume after the activity was stopped leads to
     * MainActivity.
     */
    public boolean wasStopped;
    public String adSlotId=null;
    /**
     * Read together with paused and adClicked in onResume and onAdDismiss to tell a return from a
     * clicked ad apart.
     */
    public boolean splashFinishRequested = false;
    public boolean adClicked = false;
    public boolean paused = false;
    /**
     * Guard for goToMainActivity so MainActivity is started and the splash finished only once.
     */
    public boolean mainLaunched = false;
    public boolean adShowed = false;
    /**
     * Set in onAdShow when the impression came on the first launch; onAdClicked reads it to choose
     * the click event.
     */
    public boolean firstLaunchAd = false;
    /**
     * Set once loadAd has been called; onDestroy clears the first-launch flag only then, so a
     * launch that never reached the request still counts as the first.
     */
    public boolean splashRequested = false;

    /**
     * The launch steps after consent; the permission tasks reach the splash through activity.
     */
    public abstract static class LaunchTask implements Callable<Void> {
        public final SplashActivity activity;

        public LaunchTask(SplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Picks the ad units by the first-launch preference and creates the TTSplashAd with the chosen
     * unit id. It registers the activity for show, click, dismiss and skip callbacks and passes a
     * SplashAdLoadCallback for the load result. It is static and writes adSlotId, splashAd and
     * splashRequested on the activity it is given.
     */
    public static void loadSplashAd(SplashActivity activity) {
        PangleNetworkRequestInfo mPangleNetworkRequestInfo;
        // The first launch uses its own ad units
        if (AppPrefs.isFirstLaunch()) {
            DeviceStateChecker.checkState();
            activity.adSlotId = "YOUR_SPLASH_FIRST_AD_UNIT_ID";
            DeviceStateChecker.checkState();
            mPangleNetworkRequestInfo = new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_FIRST_SLOT_ID");
        } else {
            DeviceStateChecker.checkState();
            activity.adSlotId = "YOUR_SPLASH_AD_UNIT_ID";
            DeviceStateChecker.checkState();
            mPangleNetworkRequestInfo = new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SLOT_ID");
        }
        activity.splashAd = new TTSplashAd(activity, activity.adSlotId);
        activity.splashAd.setTTAdSplashListener(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();
        activity.splashAd.loadAd(adSlot,
                mPangleNetworkRequestInfo, new SplashAdLoadCallback(activity), 10000);
        activity.splashRequested = true;
        if (AppPrefs.isFirstLaunch()) {
            EventTracker.track("request_splash_first_time", null);
        }
    }

    /**
     * The receiver is registered before the consent flow so a Home press during the dialog or the
     * ad is caught. Any exception from the flow finishes the activity, and onDestroy then
     * unregisters the receiver.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, homeFilter);
        EventTracker.track("splash_create", null);

        try {
            checkPrivacyThenLoadAd();
        } catch (Exception ignored) {
            finish();
        }
    }

    /**
     * Wraps the launch step in a LaunchTask and makes it the only entry in pendingCallbacks. When
     * consent is required and agree_privacy is still false, the dialog gets PrivacyConsentTask
     * wrapping the step as its agree callback and PrivacyDeclineTask for decline. Otherwise the
     * step runs right away and its exceptions reach the caller.
     */
    public final void checkPrivacyThenLoadAd() throws Exception {
        Callable<Void> loadAdFunction = new LaunchTask(this) {
            @Override
            public Void call() throws Exception{
                // Here this is the LaunchTask, not the activity, so PhoneStatePermissionTask
                // reaches the splash through the task's activity field.
                runWithStoragePermission(new PhoneStatePermissionTask(this));
                return null;
            }

        };
        DialogAskPermission dialog;
        pendingCallbacks.clear();
        pendingCallbacks.add(loadAdFunction);

        if (DeviceStateChecker.isPrivacyRequired() &&
                !AppPrefs.prefs.getBoolean("agree_privacy", false)) {
            PrivacyConsentTask agreeTask = new PrivacyConsentTask(this, loadAdFunction);
            PrivacyDeclineTask declineTask = new PrivacyDeclineTask(this);
            dialog = new DialogAskPermission();
            dialog.agreeCallback = agreeTask;
            dialog.prefKey = "agree_privacy";
            dialog.declineCallback = declineTask;
            dialog.show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            loadAdFunction.call();
        }
    }

    /**
     * Empty and without calling super, so Back neither closes the splash nor skips the ad.
     */
    @Override
    public void onBackPressed() {
        // Forget about back button.
    }

    /**
     * Releases the ad and unregisters the receiver from onCreate. If an ad was requested but the
     * first-launch flag is still set, it is cleared here so the next launch requests the regular
     * ad units.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (splashRequested && AppPrefs.isFirstLaunch()) {
            AppPrefs.setFirstLaunch(false);
        }
        unregisterReceiver(homeKeyReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Both checks run before super.onResume. If both hold, the second goToMainActivity call
     * returns at once through the mainLaunched guard.
     */
    @Override
    public void onResume() {
        if (wasStopped) {
            // went to background
            goToMainActivity();
        }

        if (splashFinishRequested && paused && adClicked) {
            // returning after the ad was clicked
            goToMainActivity();
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        CleanJunkLogger.info("GroMore", "Splash onUserLeaveHint");
    }

    /**
     * Counts the impression. On the first launch it also clears the stored flag so later launches
     * use the regular units, keeping the fact in firstLaunchAd.
     */
    @Override
    public void onAdShow() {
        CleanJunkLogger.debug("GroMore", "onAdShow");
        adShowed = true;
        if (AppPrefs.isFirstLaunch()) {
            firstLaunchAd = true;
            EventTracker.track("splash_show_first_time", null);
            EventTracker.track("splash_ad_first_impress", null);
            AppPrefs.setFirstLaunch(false);
        } else {
            EventTracker.track("splash_ad_impress", null);
        }
        EventTracker.track("ad_show_total", null);
        EventTracker.track("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClicked() {
        adClicked = true;
        CleanJunkLogger.debug("GroMore", "onAdClicked");
        // onAdShow has already cleared the first-launch flag, so its own record is read here.
        if (firstLaunchAd) {
            EventTracker.track("splash_ad_first_click", null);
        } else {
            EventTracker.track("splash_ad_click", null);
        }
    }

    /**
     * Goes on to MainActivity unless splashFinishRequested, paused and adClicked are all set; in
     * that case onResume does it when the user comes back from the clicked ad. Example: a click
     * that paused the activity while splashFinishRequested is false still leaves the splash here.
     */
    @Override
    public void onAdDismiss() {
        CleanJunkLogger.debug("GroMore", "onAdDismiss");
        if (!splashFinishRequested || !paused || !adClicked) {
            goToMainActivity();
        }
    }

    @Override
    public void onAdSkip() {
        CleanJunkLogger.debug("GroMore", "onAdSkip");

        goToMainActivity();
    }

    /**
     * Copies the caller's open-function id only when non-zero, since 0 is what getIntExtra returns
     * for a missing extra, and always copies data_enter_outside. With not jump main activity set,
     * MainActivity is not started but the splash still finishes.
     */
    public final void goToMainActivity() {
        if (mainLaunched) {
            return;
        }
        boolean stayInSplash = false;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intentSplash = getIntent();
        if (intentSplash != null) {
            int nextFunction = intentSplash.getIntExtra("data open function", 0);
            if (nextFunction != 0) {
                intent.putExtra("data open function", nextFunction);
            }
            // The caller may ask not to open MainActivity.
            stayInSplash = intentSplash.getBooleanExtra("not jump main activity", false);
            // Tell MainActivity whether the app was entered from outside
            intent.putExtra("data_enter_outside",
                    intentSplash.getBooleanExtra("data_enter_outside", false));
        }
        if (!stayInSplash) {
            startActivity(intent);
        }
        mainLaunched = true;
        container.removeAllViews();
        finish();
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, whose reason extra is homekey for a Home press and
     * recentapps for the recent-apps key. Both go to returnToMain, and other reasons are ignored.
     */
    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        public String reasonKey = "reason";
        public String homeKeyValue = "homekey";
        public String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);

                if (TextUtils.equals(reason, homeKeyValue)) {
                    returnToMain();

                    EventTracker.track("splash_home", null);
                    CleanJunkLogger.info("GroMore", "Splash home key");
                } else if (TextUtils.equals(reason, recentAppsValue)) {

                    returnToMain();

                    EventTracker.track("splash_recent", null);
                    CleanJunkLogger.info("GroMore", "Splash home key long");
                }
            }
        }

        // Builds the MainActivity intent like goToMainActivity, but from the application context,
        // without the not jump main activity check or the mainLaunched guard, and with
        // enter_after_home set. The start goes through ActivityUtils.hookJumpActivity, and the
        // splash then finishes.
        public final void returnToMain() {
            Intent mainIntent = new Intent(LitePalApplication.getContext(), MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent intentSplash = getIntent();
            if (intentSplash != null) {
                int nextFunction = intentSplash.getIntExtra("data open function", 0);
                if (nextFunction != 0) {
                    mainIntent.putExtra("data open function", nextFunction);
                }
                // Tell MainActivity whether the app was entered from outside
                mainIntent.putExtra("data_enter_outside",
                        intentSplash.getBooleanExtra("data_enter_outside", false));
            }
            mainIntent.putExtra("enter_after_home", true);
            ActivityUtils.hookJumpActivity(LitePalApplication.getContext(), mainIntent);
            finish();
        }
    };
}
