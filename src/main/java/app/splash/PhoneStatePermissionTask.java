/*
 * First permission step of the splash launch chain: it queues the location step on the activity,
 * then either calls it directly or requests phone-state access and records that the request was
 * made.
 */
package app.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.splash.SplashActivity;

import java.util.concurrent.Callable;

import app.core.common.utils.AppPrefs;
import app.support.common.util.TextBuilder;

public class PhoneStatePermissionTask implements Callable {

    public final SplashActivity.LaunchTask owner;

    public PhoneStatePermissionTask(SplashActivity.LaunchTask owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        // The activity comes from the launch task that created this step; the location and
        // initialisation steps later reach it through the same owner references.
        final BaseActivity activity = owner.activity;

        final LocationPermissionTask locationTask = new LocationPermissionTask(this);

        // 清理pending callbacks并设置下一个任务
        activity.pendingCallbacks.clear();
        // Earlier callbacks are dropped, so the location step is the only pending entry when a
        // permission request is made.
        activity.pendingCallbacks.add(locationTask);

        // Android M (API 23) 及以上版本需要请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否已经有READ_PHONE_STATE权限
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 请求READ_PHONE_STATE权限
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        119);
                // 标记已经询问过电话状态权限
                TextBuilder.saveFlag(AppPrefs.preferences,
                        "ask_phone_state", true);
            } else {
                // 已有权限，直接执行下一个任务
                locationTask.call();
            }
        } else {
            // 旧版本直接执行下一个任务
            locationTask.call();
        }

        // The ask_phone_state flag is saved only when a request with code 119 is actually made,
        // not when the permission is already granted or the device is below API 23.
        return null;
    }
}
