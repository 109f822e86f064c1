/*
 * ButterKnife binder for CleanJunkFileView: the constructor fills avCleanJunk, llMain and
 * imIconApp from views found by id under source, and unbind releases them once.
 */
package com.velrator.mobile.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velrator.mobile.R;

public class CleanJunkFileView_ViewBinding implements Unbinder {
    public CleanJunkFileView target;

    @UiThread
    public CleanJunkFileView_ViewBinding(CleanJunkFileView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout change that drops or retypes these views fails at bind time.
        target.avCleanJunk = Utils.findRequiredViewAsType(source,
            R.id.av_clean_file, "field 'avCleanJunk'", LottieAnimationView.class);
        target.llMain = Utils.findRequiredView(source,
            R.id.ll_main, "field 'llMain'");
        target.imIconApp = Utils.findRequiredViewAsType(source,
                R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanJunkFileView target = this.target;
        // Checks the field before clearing it, so calling unbind twice throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avCleanJunk = null;
        target.llMain = null;
        target.imIconApp = null;
    }
}
