package common.app.core.task;

import android.content.Context;

import com.velrator.mobile.model.TaskInfo;

import java.util.List;

/**
 * The running-apps loader that fills the given list with what it found.
 */
public class TaskListLoader extends TaskLoader {

    public TaskListLoader(Context context, List<TaskInfo> list) {
        super(new TaskLoadCallback() {
            @Override
            public void onTasksLoaded(List<TaskInfo> tasks) {
                list.clear();
                list.addAll(tasks);
            }
        });
    }
}
