/*
 * Shows a popup chosen by an int type. start puts the type into the intent, and onCreate picks a
 * notify item for it. That item supplies the icon, title, action text, button label and button
 * click listener, while the close view gets its own listener. A missing or unknown type falls back
 * to the RAM popup (type 1), and only that type marks itself shown in AppPrefs.
 */
package com.velrator.mobile.screen.Notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrator.mobile.R;

import app.core.common.utils.AppPrefs;
import app.notify.item.JunkNotifyItem;
import app.notify.item.NotifyItemSpec;
import app.notify.item.PowerLowNotifyItem;
import app.notify.item.RamNotEnoughNotifyItem;
import app.notify.item.SelbeRaClickListener;

/**
 * The popup shown outside the app: type 1 RAM not enough, 2 uninstall leftovers, 3 power low.
 */
public class SelbeRaNotifyActivity extends Activity {
    public int notifyType;
    public NotifyItemSpec notifyItem;

    // Started from receivers and the service, so from the application context in a new task.
    public static void start(int notifyType) {
        Context context = AppPrefs.context;
        Intent intent = new Intent(context, SelbeRaNotifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notify_type", notifyType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selbera_notify);
        notifyType = getIntent().getIntExtra("notify_type", 1);
        // Only 2 and 3 have their own items, so a type such as 0 or 5 ends in the else branch and
        // shows the RAM item.
        if (notifyType == 2) {
            notifyItem = new JunkNotifyItem(this);
        } else if (notifyType == 3) {
            notifyItem = new PowerLowNotifyItem(this);
        } else {
            notifyItem = new RamNotEnoughNotifyItem(this);
        }
        ((ImageView) findViewById(R.id.iv_notify_icon)).setImageResource(notifyItem.iconRes());
        ((TextView) findViewById(R.id.tv_notify_title)).setText(notifyItem.title());
        ((TextView) findViewById(R.id.tv_notify_action)).setText(notifyItem.actionText());
        Button button = findViewById(R.id.bt_notify);
        button.setText(notifyItem.buttonLabel());
        button.setOnClickListener(notifyItem.clickListener());
        // The close view's listener is built from the activity itself, unlike the button's
        // listener, which comes from the chosen notify item.
        findViewById(R.id.tv_notify_close).setOnClickListener(new SelbeRaClickListener(this));
        // SelbeRaManager retries the RAM popup until it was really shown.
        if (notifyType == 1) {
            AppPrefs.setSelbeRaShown(true);
        }
    }
}
