/*
 * Second permission step of the splash launch chain: it queues the splash initialisation task on
 * the activity, then either runs it at once or asks for location access.
 */
package app.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velrator.mobile.screen.BaseActivity;

import java.util.concurrent.Callable;

public class LocationPermissionTask implements Callable {

    public final PhoneStatePermissionTask owner;

    public LocationPermissionTask(PhoneStatePermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        // The activity is reached through the phone-state step's owner, the launch task.
        final BaseActivity activity = owner.owner.activity;
        SplashInitTask splashTask = new SplashInitTask(this);

        // 清理pending callbacks并设置下一个任务
        activity.pendingCallbacks.clear();
        // Clearing first leaves the initialisation task as the only pending callback, replacing
        // the location step queued by the previous step.
        activity.pendingCallbacks.add(splashTask);

        // Android M (API 23) 及以上版本需要请求位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // 检查是否已经有位置权限
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 已有权限，直接执行下一个任务
                splashTask.call();
            } else {
                // 请求位置权限
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        120);
            }
        } else {
            // 旧版本直接执行下一个任务
            splashTask.call();
        }

        // Returns null whether the next step ran or a dialog was opened; on API 23 and up the step
        // runs here only when both coarse and fine location are granted, while the request, code
        // 120, asks for coarse location only.
        return null;
    }
}
