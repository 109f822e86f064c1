package com.appkit.lib.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velrator.mobile.R;

/** A spinner with a message (the network being joined); its views exist before show(). */
public class LoadingDialog extends Dialog {

    public TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_wifi_loading);
        tvMessage = findViewById(R.id.tv_message);
    }
}
