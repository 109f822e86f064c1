/*
 * Scanning screen that inflates the scan-junk layout, binds a Lottie animation and three text
 * views, and lets callers show HTML-formatted status text via setContent and write into the two
 * size labels through the getters.
 */
package com.velrator.mobile.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

public class JunkScanView extends RelativeLayout {
    @BindView (R.id.ll_anmation_scanjunk)
    public LottieAnimationView llanmationScanjunk;

    @BindView (R.id.tv_content)
    public TextView tvContent;

    @BindView (R.id.junkSizeTv)
    public TextView junkSizeTv;

    @BindView (R.id.junkSizeTypeTv)
    public TextView junkSizeTypeTv;

    public Context context;

    public JunkScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.layout_animation_scan_junk,this);
        ButterKnife.bind(this,this);
    }

    public JunkScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.layout_animation_scan_junk,this);
        ButterKnife.bind(this,this);
    }

    /**
     * Exposes the bound view so callers can write size text directly instead of through this
     * class.
     */
    public TextView getJunkSizeTv() {
        return junkSizeTv;
    }

    public TextView getJunkSizeTypeTv() {
        return junkSizeTypeTv;
    }

    public void setContent(String content){
        // The view is made visible before the empty check, so null or empty content shows the
        // label with whatever text it already had.
        tvContent.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(content)){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is zero, so the combined flags equal FROM_HTML_MODE_COMPACT;
            // older releases use the one-argument fromHtml.
            tvContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT|Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvContent.setText(Html.fromHtml(content));
        }
    }
}
