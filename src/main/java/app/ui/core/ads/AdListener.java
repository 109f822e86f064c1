package app.ui.core.ads;

/**
 * Callbacks of the boost screens' full-screen ad.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdStart();

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdClose();

    void onAdError();
}
