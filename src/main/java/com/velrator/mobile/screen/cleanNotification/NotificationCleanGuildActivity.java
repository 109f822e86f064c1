/*
 * Shows a one-time explanation of the notification cleaner in the shared list layout, under
 * NOTIFICATION_MANAGER's title, and its single button hands control to
 * BaseActivity.startFunctionScreen for NOTIFICATION_MANAGER.
 */
package com.velrator.mobile.screen.cleanNotification;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

/**
 * The notification cleaner's first visit: explains it; its button goes on to the cleaner, which
 * asks for notification access.
 */
public class NotificationCleanGuildActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_list);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.NOTIFICATION_MANAGER.title);
        ((TextView) findViewById(R.id.tv_message)).setText(R.string.notification_clean_guide);
        // btn_action is the list layout's shared action button, relabelled here as the open
        // button.
        Button open = findViewById(R.id.btn_action);
        open.setText(R.string.notification_clean_open);
        // The cleaner is reached through startFunctionScreen, the same dispatch the other function
        // entries use, rather than by starting a screen directly.
        open.setOnClickListener(v -> startFunctionScreen(Config.FUNCTION.NOTIFICATION_MANAGER));
    }
}
