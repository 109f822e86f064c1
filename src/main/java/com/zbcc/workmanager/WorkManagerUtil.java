package com.zbcc.workmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velrator.mobile.receiver.AlarmReceiver;

import app.common.core.notification.PendingIntentHelper;
import app.core.common.utils.AppPrefs;

/**
 * Keeps the resident service alive: every 15 minutes AlarmReceiver gets "action_repeat_service"
 * and starts ServiceManager again if it is not running.
 */
public class WorkManagerUtil {

    public static void startWorker() {
        Context context = AppPrefs.context;
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.app.action.alarmmanager");
        intent.putExtra("action_repeat_service", true);
        // Its own request code, so AppUtils' one-shot restart alarm (1001) does not replace it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1002, intent, PendingIntentHelper.FLAGS);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }
}
