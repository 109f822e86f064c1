/*
 * Inflates the smart-charge layout into itself and binds two start animations, a done animation
 * and a text line for callers to drive; setContent reveals that line with HTML content.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

/**
 * The smart charge's battery animation and the app being analysed.
 */
public class PinChargerView extends RelativeLayout {
    @BindView(R.id.ll_anmation_start_2)
    public LottieAnimationView llAnimationStart2;

    @BindView(R.id.ll_anmation_start_1)
    public LottieAnimationView llAnimationStart1;

    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    public PinChargerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_anmation_charger, this);
        // Binding must come after inflation, since the bound ids live in the inflated layout.
        ButterKnife.bind(this, this);
    }

    public void setContent(String html) {
        // The text line is made visible on first content.
        tvContent.setVisibility(VISIBLE);
        // The string is parsed as HTML, so tags such as bold are rendered and a literal angle
        // bracket must be escaped.
        tvContent.setText(Html.fromHtml(html));
    }
}
