/*
 * Links TabInfoFragment's container and progress bar fields to views found by id in the inflated
 * layout, each required to exist with the given type, and unbind sets both fields back to null.
 */
package com.velrator.mobile.screen.main.info;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrator.mobile.R;

public class TabInfoFragment_ViewBinding implements Unbinder {
  public TabInfoFragment target;

  @UiThread
  public TabInfoFragment_ViewBinding(TabInfoFragment target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.info_tab_container, "field 'mContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabInfoFragment target = this.target;
    // target is cleared by the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.progressBar = null;
  }
}
