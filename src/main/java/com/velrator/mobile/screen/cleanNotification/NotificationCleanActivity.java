/*
 * Reads the notifications held by NotificationListener.instance and shows their count, with one
 * row per notification. The row uses the app row when the package resolves and a plain name row
 * otherwise, with the notification title as detail. The clean button asks the listener to clear
 * all, stores the run time and opens the result screen, even when no listener exists.
 */
package com.velrator.mobile.screen.cleanNotification;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.service.NotificationListener;
import com.velrator.mobile.utils.Config;

import java.util.List;

import app.core.common.utils.AppPrefs;

/**
 * Lists the notifications NotificationListener collected; its button clears them all and opens
 * the result screen.
 */
public class NotificationCleanActivity extends BaseActivity {
    public LinearLayout llList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_list);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.NOTIFICATION_MANAGER.title);
        llList = findViewById(R.id.ll_list);
        Button clean = findViewById(R.id.btn_action);
        clean.setText(R.string.screens_clean);
        clean.setOnClickListener(v -> clean());
        // Without a listener the list stays empty, but the clean button still works because its
        // click listener was set above.
        NotificationListener listener = NotificationListener.instance;
        if (listener == null) {
            return;
        }
        List<StatusBarNotification> list = listener.notificationList;
        ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.notification_clean_count, list.size()));
        PackageManager pm = getPackageManager();
        for (StatusBarNotification sbn : list) {
            View row;
            try {
                // A package that is no longer installed throws NameNotFoundException; the fallback
                // row has no icon and shows the package name.
                row = addAppRow(llList, pm.getApplicationInfo(sbn.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
                row = addRow(llList, null, sbn.getPackageName());
            }
            // EXTRA_TITLE may be absent and give null, which leaves the detail text empty.
            CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            ((TextView) row.findViewById(R.id.tv_detail)).setText(title);
        }
    }

    public void clean() {
        NotificationListener listener = NotificationListener.instance;
        if (listener != null) {
            listener.clearAll();
        }
        AppPrefs.setLastRunTime(Config.FUNCTION.NOTIFICATION_MANAGER, System.currentTimeMillis());
        openResultScreen(Config.FUNCTION.NOTIFICATION_MANAGER);
        finish();
    }
}
