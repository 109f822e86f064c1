/*
 * Holds one shared list of callbacks and passes screen on/off events to each of them through
 * onScreenChanged. Once the first callback is added, it also starts a main-looper timer that
 * checks DensityUtil.isScreenOff every minute and reports the result to each callback.
 */
package com.velrator.mobile.service;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.core.common.utils.DensityUtil;

/**
 * Tells its callbacks the screen state: on every screen on/off broadcast (BatteryStatusReceiver
 * passes them on) and on a timer that runs while any callback is registered.
 */
public class ScreenMonitor {
    /**
     * 60,000 ms, the gap between timer ticks.
     */
    public static final long TIMER_INTERVAL = 60 * 1000;
    private static ScreenMonitor instance;

    public final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reschedules itself after each tick, and nothing in this class removes it, so
     * once posted it keeps repeating.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            boolean isScreenOn = !DensityUtil.isScreenOff();
            // The loop runs over a copy of the list, so a callback may register another during the
            // tick without disturbing the iteration.
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onScreenMonitorTimer(isScreenOn);
            }
            handler.postDelayed(this, TIMER_INTERVAL);
        }
    };

    public interface Callback {
        void onScreenMonitorTimer(boolean isScreenOn);

        void onScreenStatusChanged(boolean isScreenOn);
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ScreenMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenMonitor();
        }
        return instance;
    }

    public void addCallback(Callback callback) {
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        // Only the first registration posts the timer. For example, adding A and then B posts
        // once, and adding A a second time returns at the contains check above.
        if (callbacks.size() == 1) {
            handler.post(timer);
        }
    }

    public void onScreenChanged(boolean isScreenOn) {
        // The loop runs over a copy so that a callback registering another during dispatch does
        // not cause a ConcurrentModificationException.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onScreenStatusChanged(isScreenOn);
        }
    }
}
