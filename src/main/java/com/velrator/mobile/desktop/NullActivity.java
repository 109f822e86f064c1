package com.velrator.mobile.desktop;

import android.app.Activity;
import android.os.Bundle;

/**
 * The widget pin request's success callback: an invisible screen that closes at once.
 */
public class NullActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
