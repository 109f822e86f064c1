package com.zbcc.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.velrator.mobile.service.ServiceManager;

import app.core.common.utils.AppPrefs;

/**
 * Posts the resident notification as soon as the app starts. It is ServiceManager's notification
 * (ServiceManager.buildNotification, id 1000): the service's startForeground takes it over, so
 * there is only ever one.
 */
public class NotifyUtil {

    public static void sendKeepAliveNoti() {
        if (ServiceManager.instance != null || AppPrefs.isNotificationHidden()) {
            return;
        }
        Context context = AppPrefs.context;
        // Ongoing, as the service's foreground notification is.
        Notification notification = ServiceManager.buildNotification(context);
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1000, notification);
    }
}
