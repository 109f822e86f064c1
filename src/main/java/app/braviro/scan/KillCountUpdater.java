package app.braviro.scan;

import async.task.disposal.CountdownDisposable;

import com.velrator.mobile.screen.braviro.BraviRoActivity;

import app.support.common.util.TextBuilder;

/**
 * Shows kill progress in tvNumberAppKill. Once killedCount reaches count, it shows count and
 * disposes the countdown, if one is set.
 */
public class KillCountUpdater implements Runnable {
    private final BraviRoActivity activity;
    private final int count;

    public KillCountUpdater(BraviRoActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // Uses >= so a killedCount that overshoots is shown as count, never above it.
        if (activity.killedCount >= count) {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(count).toString());
            CountdownDisposable disposable = activity.countDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
        } else {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(activity.killedCount).toString());
        }
    }
}
