package cleaner.base.core.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity the user sees: the last one started, while any started one is not yet
 * stopped.
 */
public class ActivityTracker {

    private WeakReference<Activity> current = new WeakReference<>(null);
    private int started;

    public void activityStarted(Activity activity) {
        started++;
        current = new WeakReference<>(activity);
    }

    public void activityStopped() {
        if (--started <= 0) {
            started = 0;
            current.clear();
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }
}
