package app.cleaner.core.ad;

/**
 * Callbacks of the WiFi speed-up screen's interstitial.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdFailed();

    void onAdClick();

    void onAdRewarded();

    void onAdClose();

    void onAdSkipped();
}
