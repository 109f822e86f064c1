package app.core.module.ads;

/**
 * Callbacks of the home screen's ads; the ad loaders in this package report through it.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onAdSkip();
}
