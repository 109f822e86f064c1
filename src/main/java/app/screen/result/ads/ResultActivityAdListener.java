/*
 * Handles ad callbacks for the result activity. Each impression records three analytics events and
 * each click records one. A loaded callback asks the activity's ad manager to load again, and the
 * remaining callbacks are empty.
 */
package app.screen.result.ads;

import com.velrator.mobile.screen.result.ResultAcitvity;

import app.cleaner.core.ads.AdListener;
import app.core.common.analytics.EventTracker;

public class ResultActivityAdListener implements AdListener {
    public final ResultAcitvity activity;

    public ResultActivityAdListener(ResultAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdLoaded() {
        // Each completed load triggers another load through the activity's ad manager.
        activity.adManager.loadAd();
    }

    @Override
    public void onAdShow() {
        EventTracker.track("native_result_impress", null);
        EventTracker.track("ad_show_total", null);
        EventTracker.track("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() {
        EventTracker.track("native_result_click", null);
    }

    @Override
    public void onAdSkip() {

    }
}
