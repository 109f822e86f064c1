/*
 * Shows the end-of-cleaning screen: inflates its layout, binds the animations, size labels and
 * icon through ButterKnife, and counts a displayed junk size up to a total. Counting runs once a
 * message reaches updateHandler, with junkTotalSize and junkStepSize set beforehand. Each message
 * adds one step and schedules the next until the total is reached. currentJunkSize is never reset
 * here, so a second run continues from the last value.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

import app.core.common.utils.DensityUtil;

public class CleanJunkDoneView extends RelativeLayout {

    @BindView (R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView (R.id.ll_main)
    public View llMain;
    @BindView (R.id.tv_junk_size)
    public TextView tvJunkSize;

    @BindView(R.id.ty_type)
    public TextView tyType;
    @BindView(R.id.complete)
    public ImageView complete;


    public Context context;

    public long stage1Duration = 3 * 1000;

    public long stage2Duration = 4 * 1000 + 500;

    public long stage3Duration = 6 * 1000;

    /**
     * 更新间隔（毫秒）
     */
    public long updateDelay = 100;

    /**
     * Value the count stops at; the last tick shows this exact value rather than the overshot sum.
     */
    public long junkTotalSize = 0;

    /**
     * 定位当前垃圾大小
     */
    public long currentJunkSize = 0;

    /**
     * Amount added per tick; it must be positive for the count to reach junkTotalSize and the
     * ticks to stop.
     */
    public long junkStepSize;

    public CleanJunkDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.layout_animation_cleanjunk,this);
        // Runs after inflate so that the bound ids already exist in this view's tree.
        ButterKnife.bind(this,this);
    }

    public CleanJunkDoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.layout_animation_cleanjunk,this);
        ButterKnife.bind(this,this);
    }

    /**
     * Bound to the main looper, so text updates run on the UI thread. Example: total 1000, step
     * 300, start 0 shows 300, 600 and 900, then 1200 reaches the total, so 1000 is shown and
     * pending messages are cleared.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {

            currentJunkSize += junkStepSize;
            if (currentJunkSize < junkTotalSize) {
                updateHandler.sendEmptyMessageDelayed(0, updateDelay);
                DensityUtil.setJunkSize(currentJunkSize, tvJunkSize,tyType);
            } else {
                DensityUtil.setJunkSize(junkTotalSize, tvJunkSize,tyType);
                updateHandler.removeCallbacksAndMessages(null);
            }
        }
    };


}
