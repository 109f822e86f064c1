package config;

/** Build switch of the crash helpers in app.util.misc.AppUtils: release build, no debug logs. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
