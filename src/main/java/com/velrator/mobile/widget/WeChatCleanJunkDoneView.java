package com.velrator.mobile.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

/**
 * The WeChat clean screen's "done" view: an animation over the cleaned size. Its end is handled by
 * WeChatCleanJunkDoneAnimListener.
 */
public class WeChatCleanJunkDoneView extends RelativeLayout {
    public LottieAnimationView llAnimationDone;
    public TextView tvJunkSize;
    public TextView tyType;
    /**
     * Runs the view's delayed work on the main thread; the done listener drops what is left on it.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper());

    public WeChatCleanJunkDoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeChatCleanJunkDoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_wechat_clean_done, this);
        llAnimationDone = findViewById(R.id.ll_anmation_done);
        tvJunkSize = findViewById(R.id.tv_junk_size);
        tyType = findViewById(R.id.ty_type);
    }
}
