package app.cleaner.core.ads;

/**
 * Callbacks of an ad loaded for the junk screen, the result screen and the result dialog.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdDismiss();

    void onAdSkip();

    void onAdError();
}
