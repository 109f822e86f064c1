/*
 * Connects FunctionDialog's title, detail, button and background views to its fields, and routes
 * clicks on the action button and the close icon to its click method. Both listeners filter rapid
 * repeated taps before forwarding. unbind clears the fields and removes both listeners, and throws
 * if called twice.
 */
package com.velrator.mobile.screen.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrator.mobile.R;

public class FunctionDialog_ViewBinding implements Unbinder {
  public FunctionDialog target;

  /**
   * Kept so unbind can detach the listeners; the close icon has no field on the dialog, so this is
   * its only reference.
   */
  public View selbeRaView;
  public View cleanCloseView;

  @UiThread
  public FunctionDialog_ViewBinding(FunctionDialog target, View source) {
    this.target = target;

    target.tvCleanTitle = Utils.findRequiredViewAsType(source, R.id.tv_clean_title, "field 'tvCleanTitle'", TextView.class);
    target.tvCleanDetail = Utils.findRequiredViewAsType(source, R.id.tv_clean_detail, "field 'tvCleanDetail'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, then castView checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.clean_ram_btn, "field 'btnSelbeRa' and method 'click'");
    target.btnSelbeRa = Utils.castView(view, R.id.clean_ram_btn, "field 'btnSelbeRa'", Button.class);
    selbeRaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.cleanNotifyImgCenter = Utils.findRequiredViewAsType(source, R.id.clean_notify_img_center, "field 'cleanNotifyImgCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clean_close_img, "method 'click'");
    cleanCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCleanTitle = null;
    target.tvCleanDetail = null;
    target.btnSelbeRa = null;
    target.cleanNotifyImgCenter = null;

    // Removing the listeners stops a late click from calling click on a dialog whose views are
    // already cleared.
    selbeRaView.setOnClickListener(null);
    selbeRaView = null;
    cleanCloseView.setOnClickListener(null);
    cleanCloseView = null;
  }
}
