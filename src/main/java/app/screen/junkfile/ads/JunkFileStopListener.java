package app.screen.junkfile.ads;

import OOo0O0o0o0o0o0.oo0o0o0o0o0O.OOO0O0o0o0oo00O;

import android.annotation.SuppressLint;

import com.velrator.mobile.cleanjunk.CleanJunkState;
import com.velrator.mobile.screen.junkfile.JunkFileActivity;
import com.velrator.mobile.utils.Config;

import java.util.concurrent.TimeUnit;

import app.cleaner.core.cleanjunk.listener.CleanJunkDoneController;
import app.cleaner.core.junk.CleanJunkManager;
import app.rx.transform.support.RxTransformers;

public class JunkFileStopListener implements CleanJunkDoneController {
    public final JunkFileActivity activity;

    public JunkFileStopListener(JunkFileActivity activity) {
        this.activity = activity;
    }

    /**
     * The chain's result is not kept, so this code cannot cancel the delayed step.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onStop() {
        // Both flags are set on every stop, even when cleaning has not finished.
        activity.junkLoaded = true;
        activity.shouldFinishAfterClean = true;
        // Only a finished clean schedules the result screen. In any other state the flags are the
        // only effect.
        if (CleanJunkManager.getInstance().state == CleanJunkState.CLEAN_FINISHED) {
            // After a one second delay, open the result screen unless the task is still running
            OOO0O0o0o0oo00O.oo0o0o0o0o0O(ImmediateSuccessSource.INSTANCE)
                    .ooO00O0OOO000(OOo0O0o0o0o0o0.oo0o0o0o0o0O.a.oo0o0o0o0o0O_2.ooO00O0OOO000)
                    .oo0o0o0o0o0O(OOo0O0o0o0o0o0.oo0o0o0o0o0O.oQO0o0o0oo0OOO0o0.oo0o0o0o0o0O.oo0o0o0o0o0O_2.oo0o0o0o0o0O())
                    .oo0o0o0o0o0O(1000, TimeUnit.MILLISECONDS)
                    .oo0o0o0o0o0O(RxTransformers.wrap(new OOo0O0o0o0o0o0.oo0o0o0o0o0O.b.oo0o0o0o0o0O_2<>()))
                    .oo0o0o0o0o0O((OOo0O0o0o0o0o0.oo0o0o0o0o0O.o0QOo0O0o0o0o0o0.OOOoOoooo0o0o0o0_2<Integer>) x -> {
                        // This check runs after the delay, so a scan started in the meantime keeps
                        // the activity open. A null task counts as not running.
                        if (activity.scanTask == null || !activity.scanTask.isRunning()) {
                            activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
                            activity.finish();
                        }
                    });
        }
    }
}
