package com.velrator.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrator.mobile.screen.Notify.SelbeRaNotifyActivity;

/**
 * Registered by ServiceManager: an uninstalled app (not an update) shows the leftover-junk popup
 * (type 2).
 */
public class PackageRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            SelbeRaNotifyActivity.start(2);
        }
    }
}
