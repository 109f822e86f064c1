package app.common.core.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Click intents of the resident notification's buttons: each is a broadcast that ServiceManager's
 * clickReceiver gets with the button's view id.
 */
public class PendingIntentHelper {
    /**
     * Flags of the app's pending intents: updatable, and immutable where the platform knows that (API 23+).
     */
    public static final int FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    private static PendingIntentHelper instance;

    public static PendingIntentHelper getInstance() {
        if (instance == null) {
            instance = new PendingIntentHelper();
        }
        return instance;
    }

    // The view id is also the request code, so every button keeps its own PendingIntent.
    public PendingIntent buildPendingIntent(Context context, int viewId) {
        Intent intent = new Intent("com_green_mobile_notification");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra click button", viewId);
        return PendingIntent.getBroadcast(context, viewId, intent, FLAGS);
    }
}
