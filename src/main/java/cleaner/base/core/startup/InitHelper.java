package cleaner.base.core.startup;

import cleaner.base.core.ads.config.SdkManager;

/**
 * SDK start step of CleanMasterApp.initSdk: starts the ad SDK.
 */
public class InitHelper {
    public static void init() {
        SdkManager.getInstance().start();
    }
}
