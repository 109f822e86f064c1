package app.notify.item;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.splash.SplashActivity;

import java.util.HashMap;

import app.teltavo.SelbeRaManager;
import app.core.common.analytics.EventTracker;

public class PowerLowNotifyItem implements NotifyItemSpec {
    public Activity activity;

    public PowerLowNotifyItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence title() {
        String detail = activity.getString(R.string.power_lower_detail);
        String p = "25";
        if (SelbeRaManager.getInstance().selbeRaState == 1) {
            p = "35";
        }
        detail = detail.replace("%s", p);
        SpannableString ss = new SpannableString(detail);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.33f);
        int start = detail.indexOf(p);
        int end = start + p.length();
        ss.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public CharSequence actionText() {
        String title = activity.getString(R.string.power_lower).replace("%s", SelbeRaManager.getInstance().selbeRaState == 1 ? "20%" : "10%");
        SpannableString spannable = new SpannableString(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary));
        spannable.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public String buttonLabel() {
        return activity.getString(R.string.op_optimize_power);
    }

    @Override
    public View.OnClickListener clickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data open function", 5);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                activity.finish();

                HashMap<String, Object> params = new HashMap<>();
                params.put("notify_type", 3);
                EventTracker.track("click_outer_notify", params);
            }
        };
    }

    @Override
    public int iconRes() {
        return R.mipmap.bg_clean_notify_charge;
    }
}
