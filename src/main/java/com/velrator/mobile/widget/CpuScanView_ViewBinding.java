/*
 * Binds CpuScanView's scan animation, done animation and root view from source by id, and clears
 * those three fields on unbind.
 */
package com.velrator.mobile.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

public class CpuScanView_ViewBinding implements Unbinder {

    public CpuScanView target;

    @UiThread
    public CpuScanView_ViewBinding(CpuScanView target, View source) {
        // Keeping target lets unbind clear the same instance's fields later; setting it to null
        // there marks the binding as used.
        this.target = target;

        target.llAnimationScan = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
        target.llAnimationDone = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        // llMain is fetched with findRequiredView, which does no type check, unlike the two Lottie
        // lookups.
        target.llMain = Utils.findRequiredView(source,
                R.id.ll_main, "field 'llMain'");

    }

    @Override
    @CallSuper
    public void unbind() {
        CpuScanView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llAnimationScan = null;
        target.llAnimationDone = null;
        target.llMain = null;

    }

}
