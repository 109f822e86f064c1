package app.notify.item;

import android.view.View;

import com.velrator.mobile.screen.Notify.SelbeRaNotifyActivity;

import java.util.HashMap;
import java.util.Random;

import app.teltavo.SelbeRaManager;
import app.core.common.utils.AppPrefs;
import app.core.common.analytics.EventTracker;
import app.support.common.util.TextBuilder;

public class SelbeRaClickListener implements View.OnClickListener {
    public final SelbeRaNotifyActivity activity;

    public SelbeRaClickListener(SelbeRaNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelbeRaManager selbeRaManager = SelbeRaManager.getInstance();
        boolean closeOnly;
        if (selbeRaManager == null) {
            throw null;
        } else {
            int value = selbeRaManager.config.closeProbability;
            closeOnly = new Random().nextInt(100) < value;
        }

        // With the configured chance the notification is only dismissed instead of opening the feature
        if (closeOnly) {
            if (activity.notifyType == 1 && !AppPrefs.isCloseRamDelayed()) {
                AppPrefs.setCloseRamDelayed(true);
                long lastClickTimeMs = System.currentTimeMillis();
                TextBuilder.putLong(AppPrefs.prefs, "close_clean_ram_time", lastClickTimeMs);
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("notify_type_new", TextBuilder.of("").append(activity.notifyType).toString());
            EventTracker.track("close_outer_notify", params);
            activity.finish();
        } else {
            activity.notifyItem.clickListener().onClick(v);

            HashMap<String, Object> params = new HashMap<>();
            params.put("notify_type_new", TextBuilder.of("").append(activity.notifyType).toString());
            EventTracker.track("close_click_outer_notify", params);
        }
    }
}
