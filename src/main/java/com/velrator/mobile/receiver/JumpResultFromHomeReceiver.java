/*
 * Keeps an activity and its function from register, then listens for ACTION_CLOSE_SYSTEM_DIALOGS.
 * When a broadcast carries the reason "homekey", it opens that function's result screen and
 * finishes the activity. register must run before any broadcast arrives.
 */
package com.velrator.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

/**
 * While a function's screen runs, the home key leaves it for that function's result screen.
 */
public class JumpResultFromHomeReceiver extends BroadcastReceiver {
    public BaseActivity activity;
    public Config.FUNCTION function;

    public void register(BaseActivity activity, Config.FUNCTION function) {
        this.activity = activity;
        this.function = function;
        activity.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Clearing activity makes a second call do nothing, so the receiver is never unregistered
     * twice.
     */
    public void unregister() {
        if (activity != null) {
            activity.unregisterReceiver(this);
            activity = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            activity.openResultScreen(function);
            activity.finish();
        }
    }
}
