package app.welravik;

import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.screen.welravik.WelraVikActivity;

import java.util.Collections;
import java.util.List;

import common.app.core.task.TaskLoader;

public class TaskListCallback implements TaskLoader.TaskLoadCallback {
    public final WelraVikActivity activity;

    public TaskListCallback(WelraVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksLoaded(List<TaskInfo> result) {
        activity.isProcessing = false;
        if (result != null) {
            Collections.sort(result, (o1, o2) -> o1.getTitle().compareToIgnoreCase(o2.getTitle()));
            activity.taskList.clear();
            activity.taskList.addAll(result);
            for (TaskInfo taskInfo : activity.taskList) {
                taskInfo.setChceked(true);
            }
        }
    }

    @Override
    public void onTasksFailed(String msg) {
    }
}
