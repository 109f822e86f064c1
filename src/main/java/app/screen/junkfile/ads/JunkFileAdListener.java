/*
 * Links the junk-file screen to ad lifecycle callbacks. When an ad shows, it marks the activity as
 * showing an ad and records three analytics events. When the ad closes, it clears that flag, opens
 * the junk-file result screen and finishes the activity. The dismiss, error, loaded and skip
 * callbacks do nothing.
 */
package app.screen.junkfile.ads;

import com.velrator.mobile.screen.junkfile.JunkFileActivity;
import com.velrator.mobile.utils.Config;

import java.util.HashMap;

import app.cleaner.core.ads.AdListener;
import app.core.common.analytics.EventTracker;
import app.support.common.util.TextBuilder;

public class JunkFileAdListener implements AdListener {

    public final JunkFileActivity activity;

    public JunkFileAdListener(JunkFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClose() {
        // The flag is cleared before the activity finishes, so later checks of adShowing see that
        // the ad is gone.
        activity.adShowing = false;
        activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
        activity.finish();
    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShow() {
        activity.adShowing = true;
        HashMap<String, Object> map = new HashMap<>();
        // The function id is turned into a string before it is stored as the event's "function"
        // parameter.
        map.put("function", TextBuilder.of("")
                .append(Config.FUNCTION.JUNK_FILES.id).toString());
        EventTracker.track("videoad_show", map);
        EventTracker.track("ad_show_not_baidu", null);
        EventTracker.track("ad_show_total", null);
    }

    @Override
    public void onAdClick() {
        EventTracker.track("videoad_click", null);
    }

    @Override
    public void onAdSkip() {

    }
}
