/*
 * Power-scan screen that inflates its animation layout into itself and binds the scan animation
 * and root view; hide removes the whole view from layout.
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

public class PowerScanView extends RelativeLayout {
    @BindView (R.id.ll_anmation_scan)
    public LottieAnimationView llAnimationScan;

    @BindView (R.id.ll_main)
    public View llMain;
    public Context context;

    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Both constructors inflate the same layout and bind afterwards, so the bound fields are
        // ready once construction returns.
        LayoutInflater.from(context).inflate(R.layout.layout_anmation_power,this);
        ButterKnife.bind(this,this);

    }

    public PowerScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.layout_anmation_power,this);
        ButterKnife.bind(this,this);
    }


    public void hide() {
        // GONE, unlike INVISIBLE, frees the space the view took in its parent.
        setVisibility(GONE);
    }
}
