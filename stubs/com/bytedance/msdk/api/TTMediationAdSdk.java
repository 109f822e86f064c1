// Stand-in for the GroMore mediation SDK's entry point (closed SDK, not served): its start and the
// state of its ad config, with the callbacks waiting for that config.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTMediationAdSdk {
    public interface ConfigCallback {
        void configLoad();
    }

    private static final List<ConfigCallback> callbacks = new CopyOnWriteArrayList<>();
    private static boolean started;
    private static volatile boolean configLoaded;

    /**
     * Starts the SDK once. The stand-in's config is local, so it is loaded on the main thread right
     * after the start, and the registered callbacks are told then.
     */
    public static synchronized void initialize(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            for (ConfigCallback callback : callbacks) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(ConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(ConfigCallback callback) {
        callbacks.remove(callback);
    }
}
