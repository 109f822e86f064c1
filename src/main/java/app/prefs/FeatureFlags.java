package app.prefs;

import cleaner.base.core.util.ScreenHelper;

/**
 * The splash's name for the put-off SDK start of {@link ScreenHelper}.
 */
public class FeatureFlags {
    public static boolean enabled;

    public static void start() {
        enabled = false;
        ScreenHelper.refresh();
    }
}
