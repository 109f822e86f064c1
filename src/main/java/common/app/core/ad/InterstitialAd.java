/*
 * Adapts HomeAdLoader to the app's ad listener: the inherited listener field is replaced by one
 * that forwards each event under the other interface's names. A load shows the ad at once, and
 * isAdReady reports the inherited loaded flag.
 */
package common.app.core.ad;

import android.app.Activity;

import app.core.module.ads.HomeAdLoader;

/**
 * The WiFi speed-up screen's interstitial: shown as soon as it is loaded; ready from then on.
 */
public class InterstitialAd extends HomeAdLoader {

    public InterstitialAd(Activity activity, String adUnitId, app.cleaner.core.ad.AdListener l) {
        super(activity, adUnitId, null);
        listener = new app.core.module.ads.AdListener() {
            // The caller hears of the load before show() runs.
            @Override public void onAdLoaded() { l.onAdLoaded(); show(); }
            @Override public void onAdFailed() { l.onAdFailed(); }
            @Override public void onAdShow() { l.onAdShow(); }
            @Override public void onAdClick() { l.onAdClick(); }
            @Override public void onAdClose() { l.onAdClose(); }
            @Override public void onAdReward() { l.onAdRewarded(); }
            @Override public void onAdSkip() { l.onAdSkipped(); }
        };
    }

    public void load() {
        loadAd();
    }

    public boolean isAdReady() {
        return loaded;
    }
}
