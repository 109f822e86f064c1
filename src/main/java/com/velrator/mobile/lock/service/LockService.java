package com.velrator.mobile.lock.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velrator.mobile.lock.activities.main.SplashLockActivity;

import app.core.common.utils.AppPrefs;
import app.util.misc.AppUtils;

/**
 * Runs while at least one app is locked: about once a second it reads from UsageStatsManager which
 * app came to the front, and covers a locked one with the PIN screen.
 */
public class LockService extends Service {
    // The locked app whose PIN was given: it stays open until another app comes to the front.
    public static String unlockedPackage;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // The usage events up to this time are read.
    public long checkedUntil;

    /** Runs the service while any app is locked, and stops it when none is. */
    public static void update(Context context) {
        Intent intent = new Intent(context, LockService.class);
        if (AppPrefs.getLockedApps().isEmpty()) {
            context.stopService(intent);
        } else {
            ContextCompat.startForegroundService(context, intent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppUtils.startForegroundNotification(this);
        }
        checkedUntil = System.currentTimeMillis();
        handler.postDelayed(this::check, 1000L);
    }

    public void check() {
        long now = System.currentTimeMillis();
        UsageEvents events = ((UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE)).queryEvents(checkedUntil, now);
        checkedUntil = now;
        String front = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        // This app's own screens (the PIN screen among them) change nothing.
        if (front != null && !front.equals(getPackageName()) && !front.equals(unlockedPackage)) {
            unlockedPackage = null;
            if (AppPrefs.getLockedApps().contains(front)) {
                startActivity(new Intent(this, SplashLockActivity.class).putExtra("lock_package", front)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        handler.postDelayed(this::check, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
