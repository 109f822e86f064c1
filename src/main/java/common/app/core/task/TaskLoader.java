package common.app.core.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Debug;

import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.model.TaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user apps that can have background processes (installed, not system, not stopped, not
 * this app) and reports each package while it works, then the list, on the main thread.
 */
public class TaskLoader extends AsyncTask<Void, String, List<TaskInfo>> {

    /** Each screen overrides the names it uses; the list and the progress reach both names. */
    public interface TaskLoadCallback {
        default void onTasksLoaded(List<TaskInfo> tasks) {
            onTaskListReady(tasks);
        }

        default void onTaskListReady(List<TaskInfo> tasks) {
        }

        default void showScanText(String packageName) {
            onProgressUpdate(packageName);
        }

        default void onProgressUpdate(String packageName) {
        }

        default void onTasksFailed(String message) {
        }
    }

    public final TaskLoadCallback callback;
    public String error;

    public TaskLoader(TaskLoadCallback callback) {
        this.callback = callback;
    }

    public List<TaskInfo> loadTasks() {
        Context context = CleanMasterApp.instance;
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<String, List<Integer>> pids = new HashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList == null ? new String[0] : process.pkgList) {
                    if (!pids.containsKey(pkg)) pids.put(pkg, new ArrayList<>());
                    pids.get(pkg).add(process.pid);
                }
            }
        }
        List<TaskInfo> tasks = new ArrayList<>();
        Map<ApplicationInfo, String> labels = new HashMap<>();
        for (ApplicationInfo info : userApps(context, labels)) {
            if ((info.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                continue;
            }
            if (callback != null) publishProgress(info.packageName);
            long memory = 0;
            List<Integer> appPids = pids.get(info.packageName);
            if (appPids != null) {
                int[] ids = new int[appPids.size()];
                for (int i = 0; i < ids.length; i++) ids[i] = appPids.get(i);
                // Counted only when the system answers (a host may give null).
                Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(ids);
                for (Debug.MemoryInfo memoryInfo : memoryInfos == null ? new Debug.MemoryInfo[0] : memoryInfos) {
                    memory += memoryInfo.getTotalPss() * 1024L;
                }
            }
            tasks.add(new TaskInfo(labels.get(info), info.packageName,
                    pm.getApplicationIcon(info), memory));
        }
        return tasks;
    }

    /** The installed apps that are neither system apps nor this app, sorted by name. */
    public static List<ApplicationInfo> userApps(Context context) {
        return userApps(context, new HashMap<>());
    }

    /** As userApps(context), keeping each app's label, loaded once for the sort, in labels. */
    public static List<ApplicationInfo> userApps(Context context, Map<ApplicationInfo, String> labels) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        // Each label is loaded once, not on every comparison.
        for (ApplicationInfo info : apps) {
            labels.put(info, pm.getApplicationLabel(info).toString());
        }
        Collections.sort(apps, (a, b) -> labels.get(a).compareToIgnoreCase(labels.get(b)));
        return apps;
    }

    /** Stops the apps' background processes; returns how many apps were asked. */
    public static int stopTasks(Context context, List<TaskInfo> tasks) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (TaskInfo task : tasks) {
            am.killBackgroundProcesses(task.packageName);
        }
        return tasks.size();
    }

    @Override
    protected List<TaskInfo> doInBackground(Void... voids) {
        try {
            return loadTasks();
        } catch (RuntimeException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(String... packages) {
        callback.showScanText(packages[0]);
    }

    @Override
    protected void onPostExecute(List<TaskInfo> tasks) {
        if (tasks == null) {
            callback.onTasksFailed(error);
        } else {
            callback.onTasksLoaded(tasks);
        }
    }
}
