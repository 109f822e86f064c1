/*
 * Analytics calls that only write to the log. trackEvent, logEvent and onEvent each delegate to
 * track. track logs the event name at info level under EventTracker, and adds the params map's
 * text when the map is not null. preInit and init do nothing.
 */
package app.core.common.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics: events are written to the log; nothing is sent anywhere.
 */
public class EventTracker {

    public static final String TAG = "EventTracker";

    public static void preInit(Context context) {
    }

    public static void init(Context context) {
    }

    public static void track(String event, Map<String, Object> params) {
        Log.i(TAG, params == null ? event : event + " " + params);
    }

    public static void trackEvent(String event, Map<String, Object> params) {
        track(event, params);
    }

    public static void logEvent(String event, Map<String, Object> params) {
        track(event, params);
    }

    public static void onEvent(String event, Map<String, Object> params) {
        track(event, params);
    }
}
