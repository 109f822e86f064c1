/*
 * ButterKnife binder for PowerScanView that assigns the scan animation and root view found under
 * source and releases both on unbind.
 */
package com.velrator.mobile.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

public class PowerScanView_ViewBinding implements Unbinder {

    public PowerScanView target;

    @UiThread
    public PowerScanView_ViewBinding(PowerScanView target, View source) {
        this.target = target;

        // The animation lookup checks its type while llMain is taken as a plain View; either
        // missing id throws during construction.
        target.llAnimationScan = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
        target.llMain = Utils.findRequiredView(source,
           R.id.ll_main, "field 'llMain'");

    }

    @Override
    @CallSuper
    public void unbind() {
        PowerScanView target = this.target;
        // Guards against a second unbind, since the first sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llAnimationScan = null;
        target.llMain = null;

    }

}
