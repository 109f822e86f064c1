package com.zbcc.ads.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen from a context that may not be an activity (e.g. while the app leaves the
 * foreground).
 */
public class ActivityUtils {

    public static void hookJumpActivity(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
