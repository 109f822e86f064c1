package com.zbcc.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velrator.mobile.R;
import com.velrator.mobile.service.ServiceManager;

import app.common.core.notification.PendingIntentHelper;
import app.core.common.utils.AppPrefs;

/**
 * Posts the resident notification as soon as the app starts. It is ServiceManager's notification
 * (same channel "1000", id 1000 and buttons): the service's startForeground takes it over, so
 * there is only ever one.
 */
public class NotifyUtil {

    public static void sendKeepAliveNoti() {
        if (ServiceManager.instance != null || AppPrefs.isNotificationHidden()) {
            return;
        }
        Context context = AppPrefs.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("1000",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_notification_manager);
        for (int id : new int[]{R.id.ll_text, R.id.ll_cleanup, R.id.ll_boost, R.id.ll_cooldown, R.id.ll_pin}) {
            views.setOnClickPendingIntent(id, PendingIntentHelper.getInstance().buildPendingIntent(context, id));
        }
        manager.notify(1000, new NotificationCompat.Builder(context, "1000")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.logo_tzl)
                .setCustomContentView(views)
                .setSound(null)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build());
    }
}
