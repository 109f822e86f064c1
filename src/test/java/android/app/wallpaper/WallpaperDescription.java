package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which SDK 35's android-all
 * lacks; this empty class lets the shadow load, so the app's wallpaper check runs under SDK 35.
 */
public final class WallpaperDescription {
}
