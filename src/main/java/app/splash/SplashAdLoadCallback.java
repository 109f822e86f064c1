/*
 * Handles the outcome of loading the splash ad. Timeout and failure log the ad's load info when an
 * ad object exists and go straight to the main activity; success shows the ad in the activity's
 * container and logs its network details without navigating. Each path clears the first-splash
 * flag, so only one loaded-or-failed first-time event is tracked.
 */
package app.splash;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.velrator.mobile.screen.splash.SplashActivity;

import app.core.common.log.CleanJunkLogger;
import app.core.common.utils.AppPrefs;
import app.core.common.analytics.EventTracker;
import app.support.common.util.TextBuilder;

public class SplashAdLoadCallback implements TTSplashAdLoadCallback {

    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadTimeout() {
        // 广告加载超时回调
        if (activity.splashAd != null) {
            // The load info list is logged only when the activity already holds an ad object;
            // navigation below runs either way.
            CleanJunkLogger.logInfo(
                    "GroMore",
                    TextBuilder.start("ad load infos: ")
                            .append(activity.splashAd.getAdLoadInfoList()).toString());
        }
        activity.goToMainActivity();
        // Failure, timeout and success each clear the first-splash flag, so a first-time event
        // fires once.
        if (AppPrefs.isFirstSplash()) {
            EventTracker.track("splash_failed_first_time", null);
            AppPrefs.setFirstSplash(false);
        }

    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        // 广告加载失败回调
        CleanJunkLogger.logError(
                "GroMore",
                TextBuilder.start("load splash ad error : ")
                        .append(adError.code).append(", ").append(adError.message).toString());
        if (activity.splashAd != null) {
            CleanJunkLogger.logInfo(
                    "GroMore",
                    TextBuilder.start("ad load infos: ")
                            .append(activity.splashAd.getAdLoadInfoList()).toString());
        }
        activity.goToMainActivity();
        if (AppPrefs.isFirstSplash()) {
            EventTracker.track("splash_failed_first_time", null);
            AppPrefs.setFirstSplash(false);
        }

    }

    @Override
    public void onSplashAdLoadSuccess() {


        // 广告加载成功回调
        if (activity.splashAd != null) {

            // When splashAd is null nothing is shown and no ad details are logged, but the
            // first-splash event and the success log still run.
            activity.splashAd.showAd(activity.container);

            // Reassigned on every success: true only when the platform id equals 6, false
            // otherwise.
            activity.splashFinishRequested = activity.splashAd.getAdNetworkPlatformId() == 6;

            CleanJunkLogger.logInfo(
                    "GroMore",
                    TextBuilder.start("adNetworkPlatformId: ")
                            .append(activity.splashAd.getAdNetworkPlatformId())
                            .append("   adNetworkRitId：")
                            .append(activity.splashAd.getAdNetworkRitId())
                            .append("   preEcpm: ")
                            .append(activity.splashAd.getPreEcpm())
                            .toString());

            if (activity.splashAd != null) {
                CleanJunkLogger.logInfo("GroMore", TextBuilder.start("ad load infos: ")
                        .append(activity.splashAd.getAdLoadInfoList()).toString());
            }
        }
        // Success does not open the main activity itself; the 15-second SplashFinishRunnable still
        // navigates later unless adShowed is true or the activity is finishing.
        if (AppPrefs.isFirstSplash()) {
            EventTracker.track("splash_loaded_first_time", null);
            AppPrefs.setFirstSplash(false);
        }


        CleanJunkLogger.logInfo("GroMore", "load splash ad success ");
    }
}
