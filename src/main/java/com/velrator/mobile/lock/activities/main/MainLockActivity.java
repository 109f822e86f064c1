package com.velrator.mobile.lock.activities.main;

import androidx.appcompat.app.AppCompatActivity;

// Smallest compiling form: its job (the lock screen) is filled by its own issue.
public class MainLockActivity extends AppCompatActivity {
}
