package com.velrator.mobile.screen.gameboost;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

/**
 * The game boost screen (functions GAME_BOOST and GAME_CENTER): opens with its title and back button.
 */
public class GameBoostActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_plain);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.GAME_BOOST.title);
    }
}
