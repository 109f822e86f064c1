// Stand-in for the GroMore mediation SDK's interstitial display callbacks (closed SDK, not served).
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
