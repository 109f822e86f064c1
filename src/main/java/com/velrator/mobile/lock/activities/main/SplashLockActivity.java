package com.velrator.mobile.lock.activities.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

/**
 * The app lock's entry screen, opened once overlay and usage access are granted: its title and back button.
 */
public class SplashLockActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_plain);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.APP_LOCK.title);
    }
}
