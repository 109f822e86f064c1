package app.core.module.ads;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;

import cleaner.base.core.ads.config.AdConfig;

/**
 * Loads one interstitial of the mediation SDK and relays the SDK's answers to its listener.
 */
public class HomeAdLoader {
    public final Activity activity;
    public final String adUnitId;
    public AdListener listener;
    public TTInterstitialAd interstitialAd;
    public boolean loaded;
    /** Registered while the SDK's config is not loaded yet: loads once it is. */
    public final TTMediationAdSdk.ConfigCallback configCallback = this::loadAd;

    public HomeAdLoader(Activity activity, String adUnitId, AdListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Requests an interstitial, or nothing while ads are off. */
    public void loadAd() {
        if (!AdConfig.enabled) {
            return;
        }
        interstitialAd = new TTInterstitialAd(activity, adUnitId);
        interstitialAd.loadAd(new AdSlot.Builder().build(), new TTInterstitialAd.LoadCallback() {
            @Override
            public void onInterstitialLoad() {
                loaded = true;
                listener.onAdLoaded();
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                listener.onAdFailed();
            }
        });
    }

    /** Shows the loaded interstitial; its show, click and close go to the listener. */
    public void show() {
        interstitialAd.setTTAdInterstitialListener(new InterstitialListener(this));
        interstitialAd.showAd(activity);
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
