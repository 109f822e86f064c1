package com.velrator.mobile.screen.guildPermission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velrator.mobile.R;

/**
 * A see-through guide started over a settings screen: it names the switch to turn on there. A tap
 * closes it and leaves the settings screen in front. Not a BaseActivity: a see-through screen may
 * not fix its orientation.
 */
public class GuildPermissionActivity extends AppCompatActivity {

    public static void start(Activity activity, String action) {
        activity.startActivity(new Intent(activity, GuildPermissionActivity.class).putExtra("action", action));
    }

    // The name of the access a settings action grants.
    public static int accessName(String action) {
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            return R.string.access_overlay;
        } else if (Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(action)) {
            return R.string.access_usage;
        } else if (Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(action)) {
            return R.string.access_write_settings;
        }
        return R.string.access_notification;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_permission);
        TextView guide = findViewById(R.id.tv_guide);
        guide.setText(getString(R.string.guide_message, getString(R.string.app_name),
                getString(accessName(getIntent().getStringExtra("action")))));
        guide.setOnClickListener(v -> finish());
    }
}
