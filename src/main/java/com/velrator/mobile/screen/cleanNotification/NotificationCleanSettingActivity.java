/*
 * Shows a fixed message saying the notification cleaner has nothing to clean, in the plain layout
 * under NOTIFICATION_MANAGER's title.
 */
package com.velrator.mobile.screen.cleanNotification;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

/**
 * Opened by the notification cleaner when the listener has collected nothing to clean.
 */
public class NotificationCleanSettingActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the toolbar title and the message text are filled, and no click listener is set, so
        // the screen offers nothing to act on.
        setContentView(R.layout.activity_screens_plain);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.NOTIFICATION_MANAGER.title);
        ((TextView) findViewById(R.id.tv_message)).setText(R.string.notification_clean_empty);
    }
}
