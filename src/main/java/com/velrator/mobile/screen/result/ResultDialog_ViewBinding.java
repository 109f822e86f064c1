/*
 * Looks up each of `ResultDialog`'s views by id, failing if a required view is missing or of the
 * wrong type. It also makes the close button dismiss the dialog. `unbind` clears those references
 * and the listener, and calling it a second time throws.
 */
package com.velrator.mobile.screen.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrator.mobile.R;

public class ResultDialog_ViewBinding implements Unbinder {
  public ResultDialog target;

  /**
   * The close button isn't a field on the dialog, so it is held here for `unbind` to detach its
   * listener.
   */
  public View closeButton;

  @UiThread
  public ResultDialog_ViewBinding(final ResultDialog target, View source) {
    this.target = target;

    View view;
    target.imageDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imageDone'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'click'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        target.dismissAllowingStateLoss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultDialog target = this.target;
    // A null target means `unbind` already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDone = null;
    target.tvTitle = null;
    target.container = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
