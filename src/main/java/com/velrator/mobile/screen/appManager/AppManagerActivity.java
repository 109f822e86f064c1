package com.velrator.mobile.screen.appManager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

import java.io.File;
import java.util.List;

import app.core.common.utils.DensityUtil;
import app.selbera.AppManagerNotifyHelper;
import common.app.core.task.TaskLoader;

/**
 * The app manager (function APP_MANAGER): lists the installed user apps with their APK size; a
 * tapped app is handed to AppManagerNotifyHelper, which asks the system to uninstall it.
 */
public class AppManagerActivity extends BaseActivity {
    public LinearLayout llList;
    public final AppManagerNotifyHelper itemCallback = new AppManagerNotifyHelper(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_list);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.APP_MANAGER.title);
        llList = findViewById(R.id.ll_list);
        findViewById(R.id.btn_action).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again whenever the screen comes back, so an uninstalled app is gone.
        llList.removeAllViews();
        List<ApplicationInfo> apps = TaskLoader.userApps(this);
        ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.app_manager_count, apps.size()));
        for (ApplicationInfo app : apps) {
            View row = addAppRow(llList, app);
            long size = app.sourceDir == null ? 0L : new File(app.sourceDir).length();
            DensityUtil.showSize(size, row.findViewById(R.id.tv_detail), row.findViewById(R.id.tv_unit));
            row.setOnClickListener(v -> itemCallback.onItemClick(app.packageName));
        }
    }

    public void uninstall(String packageName) {
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }
}
