/*
 * Runs the charging optimisation off the main thread: stops the given apps' tasks through
 * TaskLoader, then stores the run time for the smart-charge function.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.utils.Config;

import java.util.List;

import app.core.common.utils.AppPrefs;
import common.app.core.task.TaskLoader;

/**
 * The charging optimisation: stops the background processes of the given apps and records the
 * run.
 */
public class VeltaTecTask extends AsyncTask<Void, Void, Integer> {
    public final Context context;
    public final List<TaskInfo> tasks;

    public VeltaTecTask(Context context, List<TaskInfo> tasks) {
        // The application context outlives any activity passed in, so the task holds no activity.
        this.context = context.getApplicationContext();
        this.tasks = tasks;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int count = TaskLoader.stopTasks(context, tasks);
        // The time is recorded after stopping, even when the returned count is zero.
        AppPrefs.setLastRunTime(Config.FUNCTION.SMART_CHARGE, System.currentTimeMillis());
        // This count is the task's result.
        return count;
    }
}
