/*
 * Reacts to video ad lifecycle callbacks for a BraviRoActivity: it logs click and show events
 * through EventTracker, sets the activity's adShowing flag when the ad appears, and on close
 * clears that flag, shows the result for the activity's scanType and finishes the activity. The
 * load, start, skip and error callbacks do nothing.
 */
package app.braviro.scan;

import com.velrator.mobile.screen.braviro.BraviRoActivity;

import java.util.HashMap;
import java.util.Map;

import app.ui.core.ads.AdListener;
import app.core.common.analytics.EventTracker;
import app.support.common.util.TextBuilder;

public class BraviRoAdListener implements AdListener {
    private final BraviRoActivity activity;

    public BraviRoAdListener(BraviRoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdClick() {
        EventTracker.logEvent("videoad_click", null);
    }

    @Override
    public void onAdSkip() {

    }

    @Override
    public void onAdClose() {
        // 广告关闭后，跳转到加速完成界面
        activity.adShowing = false;
        activity.showResult(activity.scanType);
        activity.finish();
    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdShow() {
        activity.adShowing = true;
        Map<String, Object> params = new HashMap<>();
        // The function parameter is the scanType id turned into a string by appending it to an
        // empty builder.
        params.put("function", TextBuilder.start("").append(activity.scanType.id).toString());
        EventTracker.logEvent("videoad_show", params);

        EventTracker.logEvent("ad_show_not_baidu", null);
        EventTracker.logEvent("ad_show_total", null);
    }
}
