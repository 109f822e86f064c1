package app.core.module.adsdk;

import cleaner.base.core.ads.config.SdkManager;

/**
 * The ad SDK as the screens ask for it before a request: getInstance() makes sure it is started.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        SdkManager.getInstance().start();
        return INSTANCE;
    }
}
