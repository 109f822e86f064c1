// Stand-in for the GroMore mediation SDK's splash display callbacks (closed SDK, not served).
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();
}
