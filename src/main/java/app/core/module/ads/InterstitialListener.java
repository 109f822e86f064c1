/*
 * Forwards the SDK's show, click and close of an interstitial to the loader's listener, which is
 * read at each event, so replacing loader.listener after show() redirects later events.
 */
package app.core.module.ads;

import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;

/**
 * Relays a shown interstitial's events to its loader's listener.
 */
public class InterstitialListener implements TTInterstitialAdListener {
    public final HomeAdLoader loader;

    public InterstitialListener(HomeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInterstitialShow() {
        loader.listener.onAdShow();
    }

    @Override
    public void onInterstitialAdClick() {
        loader.listener.onAdClick();
    }

    @Override
    public void onInterstitialClosed() {
        loader.listener.onAdClose();
    }
}
