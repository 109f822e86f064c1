package app.common.core.locker;

import app.core.common.utils.AppPrefs;

/**
 * The lock-screen page setting, on unless turned off; ServiceManager shows the page on screen-on
 * while this is true.
 */
public class LockerManager {

    public static boolean isLockerEnabled() {
        return AppPrefs.prefs.getBoolean("locker_enabled", true);
    }
}
