/*
 * Builds one row per app from TaskLoader.userApps, each with a Switch checked from the saved
 * locked set. Toggling a switch saves that package's flag through AppPrefs.setLocked and then
 * calls LockService.update. The screen reuses the generic list layout and hides its action button.
 */
package com.velrator.mobile.lock.activities.main;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.lock.service.LockService;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

import java.util.Set;

import app.core.common.utils.AppPrefs;
import common.app.core.task.TaskLoader;

/**
 * The app lock's main screen, the tap target of the lock service's notification: the user apps,
 * each with a lock switch. LockService runs while any app is locked.
 */
public class MainLockActivity extends BaseActivity {
    public LinearLayout llList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_list);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.APP_LOCK.title);
        ((TextView) findViewById(R.id.tv_message)).setText(R.string.lock_apps_hint);
        llList = findViewById(R.id.ll_list);
        findViewById(R.id.btn_action).setVisibility(View.GONE);
        Set<String> locked = AppPrefs.getLockedApps();
        for (ApplicationInfo app : TaskLoader.userApps(this)) {
            Switch lock = new Switch(this);
            // setChecked runs before the listener is attached, so loading the saved state neither
            // writes the flag back nor calls LockService.update per row.
            lock.setChecked(locked.contains(app.packageName));
            lock.setOnCheckedChangeListener((view, checked) -> {
                AppPrefs.setLocked(app.packageName, checked);
                LockService.update(this);
            });
            ((ViewGroup) addAppRow(llList, app)).addView(lock);
        }
        // Runs once after all rows are built, even if the user never touches a switch.
        LockService.update(this);
    }
}
