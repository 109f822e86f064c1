package com.zbcc.ads.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Checks whether the app's live wallpaper is the current one, and opens the system screen that sets it.
 */
public class WallPaperUtils {

    public static boolean isServiceAlive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getComponent().equals(new ComponentName(context, ColorWallpaperService.class));
    }

    public static void gotoSetWallPaper(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, ColorWallpaperService.class));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device without the live-wallpaper picker leaves the wallpaper as it is.
        }
    }
}
