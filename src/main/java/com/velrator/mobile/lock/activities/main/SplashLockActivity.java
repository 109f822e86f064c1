package com.velrator.mobile.lock.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.lock.service.LockService;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

import app.core.common.utils.AppPrefs;

/**
 * The app lock's PIN screen, opened once overlay and usage access are granted: the first visit sets
 * a 4-digit PIN (typed twice), later visits ask for it and open MainLockActivity. Started by
 * LockService over a locked app ("lock_package"), the right PIN lets that app through.
 */
public class SplashLockActivity extends BaseActivity {
    public TextView tvMessage;
    public EditText etPin;
    // The new PIN as first typed, while it waits to be typed again.
    public String firstEntry;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_list);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.APP_LOCK.title);
        tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(AppPrefs.getLockPin().isEmpty() ? R.string.lock_pin_new : R.string.lock_pin_enter);
        etPin = new EditText(this);
        etPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        ((LinearLayout) findViewById(R.id.ll_list)).addView(etPin);
        Button ok = findViewById(R.id.btn_action);
        ok.setText(R.string.screens_done);
        ok.setOnClickListener(v -> submit(etPin.getText().toString()));
    }

    public void submit(String pin) {
        etPin.setText("");
        String saved = AppPrefs.getLockPin();
        if (!saved.isEmpty()) {
            if (saved.equals(pin)) {
                unlock();
            } else {
                Toast.makeText(this, R.string.lock_pin_wrong, Toast.LENGTH_SHORT).show();
            }
        } else if (pin.length() != 4) {
            Toast.makeText(this, R.string.lock_pin_short, Toast.LENGTH_SHORT).show();
        } else if (firstEntry == null) {
            firstEntry = pin;
            tvMessage.setText(R.string.lock_pin_again);
        } else if (!firstEntry.equals(pin)) {
            firstEntry = null;
            tvMessage.setText(R.string.lock_pin_new);
            Toast.makeText(this, R.string.lock_pin_mismatch, Toast.LENGTH_SHORT).show();
        } else {
            AppPrefs.setLockPin(pin);
            unlock();
        }
    }

    private void unlock() {
        String lockedApp = getIntent().getStringExtra("lock_package");
        if (lockedApp != null) {
            LockService.unlockedPackage = lockedApp;
        } else {
            startActivity(new Intent(this, MainLockActivity.class));
        }
        finish();
    }
}
