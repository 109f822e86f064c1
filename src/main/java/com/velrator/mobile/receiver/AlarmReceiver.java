package com.velrator.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velrator.mobile.service.ServiceManager;
import com.velrator.mobile.utils.Config;

import app.core.common.notification.NotificationHelper;

/**
 * Gets the alarms AppUtils.scheduleAlarm sets: each carries its action name as a true extra.
 * "action_repeat_service" starts the service again; a function alarm posts that function's reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a service that is not running is started: a started one would owe a new startForeground.
        if (intent.getBooleanExtra("action_repeat_service", false) && ServiceManager.instance == null) {
            ContextCompat.startForegroundService(context, new Intent(context, ServiceManager.class));
        }
        remind(context, intent, "alarm phone boost", 10004, Config.FUNCTION.PHONE_BOOST);
        remind(context, intent, "alarm cpu cooler", 10005, Config.FUNCTION.CPU_COOLER);
        remind(context, intent, "alarm battery save", 10006, Config.FUNCTION.POWER_SAVING);
        remind(context, intent, "alarm junk file", 10007, Config.FUNCTION.JUNK_FILES);
    }

    private void remind(Context context, Intent intent, String action, int id, Config.FUNCTION function) {
        if (intent.getBooleanExtra(action, false)) {
            NotificationHelper.getInstance().showReminder(context, id, function);
        }
    }
}
