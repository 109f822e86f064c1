/*
 * Shows short toasts through the application instance, so callers need no context.
 */
package com.appkit.lib.common.utils;

import android.widget.Toast;

import com.velrator.mobile.CleanMasterApp;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(CleanMasterApp.instance, message, Toast.LENGTH_SHORT).show();
    }
}
