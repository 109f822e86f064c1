package app.core.common.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import app.core.common.utils.AppPrefs;
import app.util.misc.AppUtils;

/**
 * Device and consent state that gates the app's start-up steps.
 */
public class DeviceStateChecker {

    public static boolean skipCheck;
    // Restricted mode: no wallpaper or widget prompts.
    public static boolean blocked;

    public static boolean isPrivacyRequired() {
        return true;
    }

    // Device details may be read only once the user agreed to the privacy terms.
    public static boolean isReady() {
        return AppPrefs.prefs.getBoolean("agree_privacy", false);
    }

    public static boolean checkState() {
        return isReady();
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static boolean hasUsageAccess() {
        return AppUtils.hasUsageStatsPermission(AppPrefs.context);
    }

    public static boolean isCharging() {
        Intent battery = AppPrefs.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static String getVersionSuffix() throws PackageManager.NameNotFoundException {
        Context context = AppPrefs.context;
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }
}
