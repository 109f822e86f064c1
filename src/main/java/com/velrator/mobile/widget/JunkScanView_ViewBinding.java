/*
 * ButterKnife binder for JunkScanView: looks up the animation, the content label and both size
 * labels by id under source and assigns them to the view's public fields. unbind sets them to null
 * and may run only once.
 */
package com.velrator.mobile.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

public class JunkScanView_ViewBinding implements Unbinder {

    public JunkScanView target;

    @UiThread
    public JunkScanView_ViewBinding(JunkScanView target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if its id is missing or the view has
        // another type, so every id here must exist in the view tree passed as source.
        target.llanmationScanjunk = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_scanjunk, "field 'llanmationScanjunk'", LottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source,
                R.id.tv_content, "field 'tvContent'", TextView.class);
        target.junkSizeTv = Utils.findRequiredViewAsType(source,
                R.id.junkSizeTv, "field 'junkSizeTv'", TextView.class);
        target.junkSizeTypeTv = Utils.findRequiredViewAsType(source,
                R.id.junkSizeTypeTv, "field 'junkSizeTypeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JunkScanView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llanmationScanjunk = null;
        target.tvContent = null;
        target.junkSizeTv = null;
        target.junkSizeTypeTv = null;
    }

}
