package common.sdk.ads.init;

import app.core.module.adsdk.AdManager;

public class AdSdk {
    /**
     * Called right before an ad request: makes sure the ad SDK is started.
     */
    public static class Initializer {
        public static void prepareInterstitial() {
            AdManager.getInstance();
        }

        public static void prepareBanner() {
            AdManager.getInstance();
        }
    }
}
