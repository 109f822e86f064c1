/*
 * Inflates the boost scan layout, looks up its panel, image and text, and sets the image turning
 * in the constructor, so it spins from creation. setContent shows a line of HTML; hide removes the
 * whole view from layout.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrator.mobile.R;

/**
 * The phone boost's scan animation: a turning image and the app being scanned.
 */
public class RocketScanView extends RelativeLayout {
    public View llMain;
    public ImageView imScanning;
    public TextView tvContent;

    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_anmation_rocket, this);
        llMain = findViewById(R.id.ll_main);
        imScanning = findViewById(R.id.im_scanning);
        tvContent = findViewById(R.id.tv_content);
        // The pivot is half the image's own width and height, its centre, so it turns in place
        // rather than around a corner.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 1000 ms, repeated endlessly with a linear interpolator so the speed
        // stays even across each lap's seam.
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        imScanning.startAnimation(rotate);
    }

    public void setContent(String html) {
        tvContent.setVisibility(VISIBLE);
        tvContent.setText(Html.fromHtml(html));
    }

    public void hide() {
        setVisibility(GONE);
    }
}
