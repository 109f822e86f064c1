package com.velrator.mobile.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's notification listener: collects the clearable notifications other apps post into
 * notificationList, which the notification cleaner lists and clears.
 */
public class NotificationListener extends NotificationListenerService {
    /**
     * The running listener, null while the service is not running.
     */
    public static NotificationListener instance;
    public final List<StatusBarNotification> notificationList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                onNotificationPosted(sbn);
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!sbn.isClearable() || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        // An update of a notification replaces the one collected under its key.
        removeByKey(sbn.getKey());
        notificationList.add(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        removeByKey(sbn.getKey());
    }

    /**
     * Cancels every collected notification in the status bar and empties the list.
     */
    public void clearAll() {
        for (StatusBarNotification sbn : new ArrayList<>(notificationList)) {
            cancelNotification(sbn.getKey());
        }
        notificationList.clear();
    }

    private void removeByKey(String key) {
        for (int i = notificationList.size() - 1; i >= 0; i--) {
            if (notificationList.get(i).getKey().equals(key)) {
                notificationList.remove(i);
            }
        }
    }
}
