/*
 * Inflates the WiFi speed-up layout into itself and looks up its main panel and its done Lottie
 * animation, exposing both as fields for the screen to show and play.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

/**
 * The WiFi speed-up animation.
 */
public class WelraVikView extends RelativeLayout {
    public View llMain;
    public LottieAnimationView llAnimationDone;

    public WelraVikView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_anmation_wifi, this);
        llMain = findViewById(R.id.ll_main);
        llAnimationDone = findViewById(R.id.ll_anmation_done);
    }
}
