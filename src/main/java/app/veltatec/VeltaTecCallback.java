package app.veltatec;

import android.os.AsyncTask;

import com.velrator.mobile.R;
import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.screen.veltaTec.VeltaTecBoostActivity;
import com.velrator.mobile.utils.Config;

import java.util.List;

import app.task.VeltaTecTask;
import common.app.core.task.TaskLoader;
import app.support.common.util.TextBuilder;

public class VeltaTecCallback implements TaskLoader.TaskLoadCallback {

    public final VeltaTecBoostActivity activity;

    public VeltaTecCallback(VeltaTecBoostActivity activity) {
        this.activity = activity;
    }

    /**
     * The loaded list goes to the charger task. It runs on the shared thread pool, and the result
     * screen opens immediately without waiting for the task to finish.
     */
    @Override
    public void onTaskListReady(List<TaskInfo> taskList) {
        // 任务加载完成，执行智能充电任务
        new VeltaTecTask(activity, taskList)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});

        // 如果未跳过，打开结果页面并结束当前Activity
        if (!activity.skipStart) {
            activity.openResultScreen(Config.FUNCTION.SMART_CHARGE);
            // Finishing after opening the result screen keeps this screen out of the back stack.
            activity.finish();
        }
    }

    @Override
    public void onProgressUpdate(String packageName) {
        // 更新进度显示
        activity.mPinChargerView.setContent(TextBuilder.start("<b>")
                .append(activity.getString(R.string.analyzing_battery_usage))
                .append(": </b>  ")
                .append(packageName)
                .toString());
    }
}
