package com.cleaner.core.ad;

import android.app.Activity;

import app.core.module.ads.HomeAdLoader;

/**
 * The junk screen's full-screen ad: shown as soon as it is loaded. It is running from the request
 * until it fails or is closed.
 */
public class AdLoader extends HomeAdLoader {
    public boolean finished;

    public AdLoader(Activity activity, String adUnitId, app.cleaner.core.ads.AdListener l) {
        super(activity, adUnitId, null);
        listener = new app.core.module.ads.AdListener() {
            @Override public void onAdLoaded() { l.onAdLoaded(); show(); }
            @Override public void onAdFailed() { finished = true; l.onAdError(); }
            @Override public void onAdShow() { l.onAdShow(); }
            @Override public void onAdClick() { l.onAdClick(); }
            @Override public void onAdClose() { finished = true; l.onAdClose(); }
            @Override public void onAdReward() { }
            @Override public void onAdSkip() { l.onAdSkip(); }
        };
    }

    public void load() {
        loadAd();
    }

    public boolean isRunning() {
        return interstitialAd != null && !finished;
    }
}
