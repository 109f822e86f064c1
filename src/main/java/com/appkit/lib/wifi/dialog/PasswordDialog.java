/*
 * Abstract dialog built on dialog_wifi_password whose views are looked up in the constructor, so
 * they can be filled before show(); a subclass supplies onConfirm.
 */
package com.appkit.lib.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.velrator.mobile.R;

/** Asks for a network's password; confirm hands it to onConfirm, cancel sends nothing. */
public abstract class PasswordDialog extends Dialog {

    public TextView tvSsid;
    public EditText etPassword;

    public PasswordDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_wifi_password);
        tvSsid = findViewById(R.id.tv_ssid);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // The dialog is dismissed first, then onConfirm gets the field's text, which may be
            // empty.
            dismiss();
            onConfirm(etPassword.getText().toString());
        });
    }

    public abstract void onConfirm(String content);
}
