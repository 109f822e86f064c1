package com.velrator.mobile.screen.appManager;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

/**
 * The app manager screen (function APP_MANAGER): opens with its title and back button.
 */
public class AppManagerActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_plain);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.APP_MANAGER.title);
    }
}
