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
import java.util.Random;

import app.core.common.utils.AppPrefs;
import app.core.common.analytics.EventTracker;
import app.support.common.util.TextBuilder;

public class RamNotEnoughNotifyItem implements NotifyItemSpec {
    public Activity activity;

    public RamNotEnoughNotifyItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence title() {
        String detail = activity.getString(R.string.ram_not_enough_detail);
        String s = (new Random().nextInt(11) + 55) + "%";

        detail = detail.replace("%s", s);
        SpannableString ss = new SpannableString(detail);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.33f);
        int start = detail.indexOf(s);
        int end = start + s.length();
        ss.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public CharSequence actionText() {
        String title = activity.getString(R.string.ram_not_enough);
        SpannableString spannable = new SpannableString(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary));
        spannable.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public String buttonLabel() {
        return activity.getString(R.string.boost);
    }

    @Override
    public View.OnClickListener clickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data open function", 3);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                activity.finish();

                if (!AppPrefs.isClickRamDelayed()) {
                    AppPrefs.setClickRamDelayed(true);
                    long lastClickTimeMs = System.currentTimeMillis();
                    TextBuilder.putLong(AppPrefs.prefs, "click_clean_ram_time", lastClickTimeMs);
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("notify_type", 1);
                EventTracker.track("click_outer_notify", params);
            }
        };
    }

    @Override
    public int iconRes() {
        return R.mipmap.bg_clean_notify_ram;
    }
}
