/*
 * Runs when the junk-clean done controller stops. It marks the activity as loaded and due to
 * finish. Only when the clean manager reports a finished clean, it schedules a one-second delayed
 * check on the main thread. That check opens the junk-file result screen with the done view's
 * total size and finishes the activity.
 */
package app.screen.junkfile.ads;

import io.reactivex.Single;

import android.annotation.SuppressLint;

import com.velrator.mobile.cleanjunk.CleanJunkState;
import com.velrator.mobile.screen.junkfile.JunkFileActivity;
import com.velrator.mobile.utils.Config;

import java.util.concurrent.TimeUnit;

import app.cleaner.widget.clean.controller.CleanJunkDoneController;
import com.cleaner.core.junk.CleanJunkManager;
import app.rx.transform.support.RxTransformers;

public class JunkFileStopListener implements CleanJunkDoneController {
    public final JunkFileActivity activity;

    public JunkFileStopListener(JunkFileActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onStop() {
        // Both flags are set before the state check, so they stay true even when the clean has not
        // finished and nothing is scheduled.
        activity.junkLoaded = true;
        activity.shouldFinishAfterClean = true;
        if (CleanJunkManager.getInstance().state == CleanJunkState.CLEAN_FINISHED) {
            // After a one second delay, open the result screen unless the task is still running
            Single.create(ImmediateSuccessSource.INSTANCE)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .compose(RxTransformers.wrap())
                    .subscribe((io.reactivex.functions.Consumer<Integer>) x -> {
                        // A null loader counts as not running. If the loader exists and is still
                        // running when the delay ends, this callback skips opening the screen and
                        // finishing.
                        if (activity.scanAdLoader == null || !activity.scanAdLoader.isRunning()) {
                            // The total size is read when the delay fires, not when onStop was
                            // called.
                            activity.openResultScreenWithSize(Config.FUNCTION.JUNK_FILES, activity.mCleanJunkDoneView.junkTotalSize);
                            activity.finish();
                        }
                    });
        }
    }
}
