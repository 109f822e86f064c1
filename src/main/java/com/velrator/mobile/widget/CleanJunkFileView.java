/*
 * Custom RelativeLayout that inflates the junk-clean animation layout into itself and binds a
 * Lottie animation, a root view and a rounded app icon for callers to drive.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.velrator.mobile.R;

public class CleanJunkFileView extends RelativeLayout {

    @BindView (R.id.av_clean_file)
    public LottieAnimationView avCleanJunk;
    @BindView (R.id.ll_main)
    public View          llMain;
    @BindView (R.id.im_iconApp)
    public RoundedImageView imIconApp;


    public CleanJunkFileView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the two-argument constructor exists, which is the one layout inflation calls;
        // getContext() returns the same context passed to super.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_animation_junk_clean, this);
        ButterKnife.bind(this, this);
    }

}
