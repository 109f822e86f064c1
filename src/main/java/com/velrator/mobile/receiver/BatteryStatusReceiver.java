package com.velrator.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrator.mobile.screen.Notify.SelbeRaNotifyActivity;
import com.velrator.mobile.service.ScreenMonitor;

/**
 * Registered by ServiceManager: passes screen on/off to ScreenMonitor and shows the power-low popup
 * (type 3) when the battery runs low.
 */
public class BatteryStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            ScreenMonitor.getInstance().onScreenChanged(true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            ScreenMonitor.getInstance().onScreenChanged(false);
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            SelbeRaNotifyActivity.start(3);
        }
    }
}
