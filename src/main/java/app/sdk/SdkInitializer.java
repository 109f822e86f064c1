package app.sdk;

import cleaner.base.core.startup.InitHelper;

/**
 * The splash's name for {@link InitHelper}: starts the ad SDK.
 */
public class SdkInitializer {
    public static void init() {
        InitHelper.init();
    }
}
