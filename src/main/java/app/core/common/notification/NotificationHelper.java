/*
 * Posts a reminder notification for a Config.FUNCTION and cancels one by id. showReminder creates
 * the reminder channel on Android 8 and later, builds a MainActivity intent carrying the
 * function's id, and wraps it in a PendingIntent whose request code is the notification id. It
 * then posts the notification with the function's dialog title and detail strings.
 * cancelNotification reads AppPrefs.context, so AppPrefs.init must have run first.
 */
package app.core.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.utils.Config;

import app.common.core.notification.PendingIntentHelper;
import app.core.common.utils.AppPrefs;

/**
 * The function reminders AlarmReceiver posts; MainActivity cancels one when its tap opened it.
 */
public class NotificationHelper {
    public static final String CHANNEL_REMINDER = "reminder";
    private static NotificationHelper instance;

    /**
     * Created lazily without synchronization; the object keeps no state of its own.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    // Tapping opens MainActivity with "alarm open funtion" = the function's id.
    public void showReminder(Context context, int notificationId, Config.FUNCTION function) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so doing
            // this on every call is acceptable.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_REMINDER,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed when the context is not an Activity. CLEAR_TOP brings an existing
        // MainActivity forward instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("alarm open funtion", function.id);
        // Distinct notification ids give distinct PendingIntents. With FLAG_UPDATE_CURRENT,
        // reusing an id replaces the earlier intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntentHelper.FLAGS);
        // Posting again with the same id replaces the shown notification; auto-cancel removes it
        // once it is tapped.
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_REMINDER)
                .setSmallIcon(R.mipmap.logo_tzl)
                .setContentTitle(context.getString(function.dialogTitle))
                .setContentText(context.getString(function.dialogDetail))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    public void cancelNotification(int notificationId) {
        NotificationManager manager = (NotificationManager) AppPrefs.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
