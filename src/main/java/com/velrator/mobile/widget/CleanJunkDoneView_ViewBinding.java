/*
 * ButterKnife binding that ButterKnife.bind(this, this) in CleanJunkDoneView finds by class name.
 * The constructor looks up five views by id under source and stores them in the target's public
 * fields, and unbind clears them. The quoted strings name the field in the error thrown when an id
 * is missing or the view has the wrong type.
 */
package com.velrator.mobile.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

public class CleanJunkDoneView_ViewBinding implements Unbinder {

    public CleanJunkDoneView target;

    @UiThread
    public CleanJunkDoneView_ViewBinding(CleanJunkDoneView target, View source) {
        this.target = target;

        target.llAnimationDone = Utils.findRequiredViewAsType(source,
                R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        target.llMain = Utils.findRequiredView(source,
                R.id.ll_main, "field 'llMain'");
        target.tvJunkSize = Utils.findRequiredViewAsType(source,
                R.id.tv_junk_size, "field 'tvJunkSize'", TextView.class);
        target.tyType = Utils.findRequiredViewAsType(source, R.id.ty_type, "field 'tyType'", TextView.class);
        target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first unbind sets target to null, so a second call throws instead of clearing the
        // fields again.
        CleanJunkDoneView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llAnimationDone = null;
        target.llMain = null;
        target.tvJunkSize = null;
        target.tyType = null;
        target.complete = null;
    }
}
