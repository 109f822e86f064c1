/*
 * Static UI helpers shared across screens. They convert dp to pixels from the system display
 * metrics, read the status-bar height and make the status bar transparent. Other helpers show a
 * byte count as a number plus a unit in two TextViews, fade background colours, and check the
 * screen lock and power state through AppPrefs.context. Typed reads of AppPrefs' file are also
 * here, and many methods are plain aliases of another. init only copies AppPrefs.prefs, so it must
 * run after AppPrefs.init.
 */
package app.core.common.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Screen, size and colour helpers, plus typed reads of AppPrefs' file.
 */
public class DensityUtil {

    /**
     * The index is the number of divisions by 1024 in showSize, capped at TB.
     */
    public static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static SharedPreferences sharedPreferences;

    public static void init(Context ctx) {
        // Stores null if AppPrefs.init has not run yet.
        sharedPreferences = AppPrefs.prefs;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel. Example:
        // at density 2.75, 10 dp is 27.5 + 0.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name; the identifier is 0 when it is not found, and the
        // method then returns 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // Draws the screen under a transparent status bar, which callers pad their top view for.
    public static void applyStatusBarStyle(Activity activity) {
        // Below API 21 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps the
            // insets fixed when the bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    // Reads a value of the default's type; null default reads a string.
    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = AppPrefs.prefs;
        // The getter is chosen by the default's runtime type. A stored value of another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    public static Object getPref(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    // Shows a byte count as a number and its unit, e.g. 1536 as "1.5" and "KB".
    public static void showSize(long size, TextView valueView, TextView unitView) {
        // Negative sizes are shown as 0 B.
        double value = Math.max(size, 0);
        int unit = 0;
        // Example: 1536 is at least 1024, so it becomes 1.5 and unit 1, shown as KB. Values at TB
        // or above stay in TB.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // At most one decimal place, and a trailing zero is dropped: 2.0 shows as "2", and 1.25
        // shows as "1.2" under DecimalFormat's half-even rounding.
        valueView.setText(new DecimalFormat("#0.#").format(value));
        unitView.setText(SIZE_UNITS[unit]);
    }

    public static void setSizeText(long size, TextView valueView, TextView unitView) {
        showSize(size, valueView, unitView);
    }

    public static void setJunkSize(long size, TextView valueView, TextView unitView) {
        showSize(size, valueView, unitView);
    }

    public static void reportJunkSize(long size, TextView valueView, TextView unitView) {
        showSize(size, valueView, unitView);
    }

    public static void addGroup(long size, TextView valueView, TextView unitView) {
        showSize(size, valueView, unitView);
    }

    // Fades the view's background from one colour to the other.
    public static void startColorAnimation(int fromColor, int toColor, long duration, View view) {
        // ofArgb interpolates each ARGB channel separately and needs API 21.
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public static void animateColor(int fromColor, int toColor, long duration, View view) {
        startColorAnimation(fromColor, toColor, duration, view);
    }

    public static void animateBackgroundColor(int fromColor, int toColor, long duration, View view) {
        startColorAnimation(fromColor, toColor, duration, view);
    }

    public static boolean isLocked() {
        KeyguardManager keyguard = (KeyguardManager) AppPrefs.context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked.
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isScreenOff() {
        PowerManager power = (PowerManager) AppPrefs.context.getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as screen off, as does a non-interactive screen.
        return power == null || !power.isInteractive();
    }

    // The outside-app popups run in mode "d2", the default.
    public static String getMode() {
        return AppPrefs.prefs.getString("mode", "d2");
    }

    public static long getJunkAlarmDelay(boolean fromService) {
        // Returns the junk alarm time stored in AppPrefs, or 0 when none is set.
        return AppPrefs.getJunkAlarmTime();
    }
}
