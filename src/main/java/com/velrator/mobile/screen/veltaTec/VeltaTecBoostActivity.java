package com.velrator.mobile.screen.veltaTec;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.widget.PinChargerView;

import app.veltatec.VeltaTecCallback;
import common.app.core.task.TaskLoader;

/**
 * Smart charge: analyses the running apps' battery use, optimises and opens the result.
 */
public class VeltaTecBoostActivity extends BaseActivity {
    public ImageView imBackToolbar;
    public TextView tvTitleToolbar;
    public PinChargerView mPinChargerView;
    public ImageView imMenuToolbar;
    public boolean openedMain;
    // Set once the screen is left: the result screen then does not open.
    public boolean skipStart;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veltatec);
        ButterKnife.bind(this);
        tvTitleToolbar.setText(Config.FUNCTION.SMART_CHARGE.title);
        new TaskLoader(new VeltaTecCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void finish() {
        skipStart = true;
        super.finish();
    }
}
