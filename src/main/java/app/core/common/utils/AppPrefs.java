/*
 * Static store over the "app_prefs" SharedPreferences file and the application context. init must
 * run before any other method, because every accessor reads the prefs or context fields that it
 * sets. The file keeps first-run flags, per-function run and prompt times keyed by the function's
 * id, the cooldown checks built on those times, alarm times, app-lock settings and RAM-popup
 * state. Many methods are aliases that read or write the same key as another method. Writes use
 * apply, so a new value is visible at once while the disk write happens later.
 */
package app.core.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.velrator.mobile.utils.Config;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * The app's one SharedPreferences file; prefs, preferences and sharedPreferences are the same object.
 */
public class AppPrefs {

    // A boost-type function stays done for this long after it ran.
    public static final long FUNCTION_COOLDOWN = 5 * 60 * 1000;

    public static Context context;
    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences sharedPreferences;

    public static void init(Context ctx) {
        // Only the application context is stored, so this static field does not hold an Activity.
        context = ctx.getApplicationContext();
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // All three fields point to one object; a write through any of them is seen through the
        // others.
        preferences = prefs;
        sharedPreferences = prefs;
    }

    private static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static boolean isStoragePermissionGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isOverlayGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isNewUser() {
        return getBoolean("new_user", true);
    }

    public static void setNewUser(boolean newUser) {
        putBoolean("new_user", newUser);
    }

    public static long getInstallTime() {
        // Reads 0 until setInstallTime has run.
        return prefs.getLong("install_time", 0L);
    }

    public static void setInstallTime(long time) {
        putLong("install_time", time);
    }

    public static long getFirstEnterTime() {
        return getInstallTime();
    }

    public static boolean isFirstLaunch() {
        return getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        putBoolean("first_launch", firstLaunch);
    }

    public static boolean isFirstSplash() {
        return getBoolean("first_splash", true);
    }

    public static void setFirstSplash(boolean firstSplash) {
        putBoolean("first_splash", firstSplash);
    }

    // True the first time a function asks, false from then on.
    public static boolean isFirstTime(Config.FUNCTION function) {
        // Reading and clearing happen in one call, so a second call returns false even if the
        // first caller ignored the result.
        String key = "first_time_" + function.id;
        boolean first = getBoolean(key, true);
        putBoolean(key, false);
        return first;
    }

    public static long getLastRunTime(Config.FUNCTION function) {
        return prefs.getLong("function_time_" + function.id, 0L);
    }

    public static long getLastFunctionTime(Config.FUNCTION function) {
        return getLastRunTime(function);
    }

    public static void setLastRunTime(Config.FUNCTION function, long time) {
        putLong("function_time_" + function.id, time);
    }

    // Ready when the function has not run within the cooldown.
    public static boolean isBoostReady(Config.FUNCTION function) {
        // Strictly greater than 300000 ms. Example: after a run at time T, T+300000 is not ready
        // but T+300001 is. A function that never ran has time 0, so it is ready.
        return System.currentTimeMillis() - getLastRunTime(function) > FUNCTION_COOLDOWN;
    }

    public static boolean isWelraVikReady(Config.FUNCTION function) {
        return isBoostReady(function);
    }

    public static boolean isFunctionOn(Config.FUNCTION function) {
        return isBoostReady(function);
    }

    public static boolean shouldHighlight(Config.FUNCTION function) {
        return isBoostReady(function);
    }

    // Due when it has neither run nor been offered within the cooldown; offering it stamps the time.
    public static boolean shouldPromptFunction(Config.FUNCTION function) {
        String key = "prompt_time_" + function.id;
        // Both the run time and the prompt time must be older than the cooldown. An unset prompt
        // time reads as 0, which passes.
        if (!isBoostReady(function) || System.currentTimeMillis() - prefs.getLong(key, 0L) <= FUNCTION_COOLDOWN) {
            return false;
        }
        // The stamp is written before returning true, so a second call within five minutes returns
        // false and each function is offered at most once per window.
        putLong(key, System.currentTimeMillis());
        return true;
    }

    public static boolean isFunctionUsed(Config.FUNCTION function) {
        // True once setLastRunTime has stored any non-zero time.
        return getLastRunTime(function) != 0L;
    }

    // The percent the WiFi speed-up offers, drawn once per install.
    public static int getSpeedUpPercent() {
        // 0 means no percent has been drawn yet. 10 + nextInt(30) falls in 10..39, so once the
        // value is stored it is never 0 again and stays fixed.
        int percent = prefs.getInt("wifi_speed_percent", 0);
        if (percent == 0) {
            percent = 10 + new Random().nextInt(30);
            prefs.edit().putInt("wifi_speed_percent", percent).apply();
        }
        return percent;
    }

    public static int getBoostPercent() {
        return getSpeedUpPercent();
    }

    // Reminder alarms: a non-zero stored time makes ServiceManager re-arm that alarm.
    public static void saveAlarmTime(long time) {
        // The same time goes to three keys; the junk alarm has its own setter.
        setBraviRoAlarm(time);
        setCpuCoolerAlarm(time);
        setBatterySaveAlarm(time);
    }

    public static void setBraviRoAlarm(long time) {
        putLong("time alarm phone boost", time);
    }

    public static void setCpuCoolerAlarm(long time) {
        putLong("time alarm cpu cooller", time);
    }

    public static void setBatterySaveAlarm(long time) {
        putLong("time alarm battery save", time);
    }

    public static long getJunkAlarmTime() {
        return prefs.getLong("time alarm junk file", 0L);
    }

    public static void setJunkAlarmTime(long time) {
        putLong("time alarm junk file", time);
    }

    // The app lock: its PIN ("" until one is set) and the packages it locks.
    public static String getLockPin() {
        // The default is the empty string, so an unset PIN reads as "".
        return prefs.getString("lock_pin", "");
    }

    public static void setLockPin(String pin) {
        prefs.edit().putString("lock_pin", pin).apply();
    }

    public static Set<String> getLockedApps() {
        // The set that getStringSet returns must not be modified, so it is copied into a new
        // HashSet before callers change it.
        return new HashSet<>(prefs.getStringSet("locked_apps", new HashSet<>()));
    }

    public static void setLocked(String packageName, boolean locked) {
        // Adding a package that is already present, or removing one that is absent, stores an
        // unchanged set.
        Set<String> apps = getLockedApps();
        if (locked) {
            apps.add(packageName);
        } else {
            apps.remove(packageName);
        }
        prefs.edit().putStringSet("locked_apps", apps).apply();
    }

    public static boolean isNotificationHidden() {
        return getBoolean("notification_hidden", false);
    }

    // RAM popup state, kept by SelbeRaManager and the popup itself.
    public static long getShowSelbeRaTime() {
        return prefs.getLong("show_clean_ram_time", 0L);
    }

    public static boolean isSelbeRaShown() {
        return getBoolean("selbera_shown", false);
    }

    public static void setSelbeRaShown(boolean shown) {
        putBoolean("selbera_shown", shown);
    }

    public static boolean isSelbeRaClicked() {
        return getBoolean("selbera_clicked", false);
    }

    public static void setSelbeRaClicked(boolean clicked) {
        putBoolean("selbera_clicked", clicked);
    }

    public static boolean isSelbeRaClosed() {
        return getBoolean("selbera_closed", false);
    }

    public static void setSelbeRaClosed(boolean closed) {
        putBoolean("selbera_closed", closed);
    }

    public static boolean isClickRamDelayed() {
        // These delayed-state aliases read and write the same keys as the SelbeRa clicked and
        // closed flags.
        return isSelbeRaClicked();
    }

    public static void setClickRamDelayed(boolean clicked) {
        setSelbeRaClicked(clicked);
    }

    public static boolean isCloseRamDelayed() {
        return isSelbeRaClosed();
    }

    public static void setCloseRamDelayed(boolean closed) {
        setSelbeRaClosed(closed);
    }

    public static boolean isRamCleaned() {
        return getBoolean("ram_cleaned", false);
    }

    // A clean also stamps clean_ram_time, which SelbeRaManager waits on.
    public static void setRamCleaned(boolean cleaned) {
        putBoolean("ram_cleaned", cleaned);
        // Only a true value stamps the time; setting false keeps the earlier clean_ram_time.
        if (cleaned) {
            putLong("clean_ram_time", System.currentTimeMillis());
        }
    }
}
