package app.braviro.scan;

import async.task.disposal.CountdownDisposable;

import com.velrator.mobile.screen.braviro.BraviRoActivity;

import java.text.NumberFormat;

import app.support.common.util.TextBuilder;

/**
 * Same pattern as KillCountUpdater, but compares cleanedMemory with total and formats both with
 * the given NumberFormat.
 */
public class MemoryUpdater implements Runnable {
    private final BraviRoActivity activity;
    private final double total;
    private final NumberFormat format;

    public MemoryUpdater(BraviRoActivity activity, double total, NumberFormat format) {
        this.activity = activity;
        this.total = total;
        this.format = format;
    }

    @Override
    public void run() {
        // Once reached, total is shown instead of cleanedMemory, so an overshoot is never
        // displayed. countDisposable may be null.
        if (activity.cleanedMemory >= total) {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(format.format(total)).toString());
            CountdownDisposable disposable = activity.countDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
        } else {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(format.format(activity.cleanedMemory)).toString());
        }
    }
}
