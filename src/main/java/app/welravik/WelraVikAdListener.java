package app.welravik;

import com.velrator.mobile.screen.welravik.WelraVikActivity;

import java.util.HashMap;

import app.cleaner.core.ad.AdListener;
import app.core.common.analytics.EventTracker;
import app.support.common.util.TextBuilder;

public class WelraVikAdListener implements AdListener {
    public final WelraVikActivity activity;

    public WelraVikAdListener(WelraVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        activity.adShowing = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("function", TextBuilder.of("").append(activity.function.id).toString());
        EventTracker.track("videoad_show", params);
        EventTracker.track("ad_show_not_baidu", null);
        EventTracker.track("ad_show_total", null);
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdClick() {
        EventTracker.track("videoad_click", null);
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public void onAdClose() {
        activity.adShowing = false;
        activity.openResultScreen(activity.function);
        activity.finish();
    }

    @Override
    public void onAdSkipped() {
    }
}
