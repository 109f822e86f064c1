/*
 * Binds PinChargerView's two start animations, its done animation and its content label by id
 * under source, and clears all four fields on unbind.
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

public class PinChargerView_ViewBinding implements Unbinder {

    public PinChargerView target;

    @UiThread
    public PinChargerView_ViewBinding(PinChargerView target, View source) {
        this.target = target;


        // All four lookups are typed: three expect LottieAnimationView and one TextView, and a
        // mismatch or missing id throws while binding rather than later at use.
        target.llAnimationStart2 = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_start_2, "field 'llAnimationStart2'", LottieAnimationView.class);
        target.llAnimationStart1 = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_start_1, "field 'llAnimationStart1'", LottieAnimationView.class);
        target.llAnimationDone = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source,
                R.id.tv_content, "field 'tvContent'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local first lets the fields be cleared after this.target is set to null; a
        // repeated unbind finds null and throws.
        PinChargerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llAnimationStart2 = null;
        target.llAnimationStart1 = null;
        target.llAnimationDone = null;
        target.tvContent = null;
    }

}
