/*
 * Inflates the CPU scan layout into itself and binds its scan and done Lottie animations and main
 * panel, which callers drive directly; hide uses GONE, so the view also gives up its layout space.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

/**
 * The CPU cooler's scan animation; hide removes it from layout.
 */
public class CpuScanView extends RelativeLayout {
    @BindView(R.id.ll_anmation_scan)
    public LottieAnimationView llAnimationScan;

    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;

    @BindView(R.id.ll_main)
    public View llMain;

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_anmation_cpu, this);
        // Binding must come after inflation, since the bound ids live in the inflated layout.
        ButterKnife.bind(this, this);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
