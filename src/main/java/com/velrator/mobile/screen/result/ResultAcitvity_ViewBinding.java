/*
 * Looks up each view of the result screen inside a given root view and stores it in a field of
 * ResultAcitvity, then clears those fields again on unbind. The constructor must run against an
 * inflated layout that holds every listed id. Each binding can be unbound only once, because
 * unbind drops its own reference to the target.
 */
package com.velrator.mobile.screen.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrator.mobile.R;

public class ResultAcitvity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings are cleared.
   */
  public ResultAcitvity target;

  /**
   * Each lookup is required: a missing id, or a view not of the requested class, makes the
   * ButterKnife helper throw, so this layout and these fields must change together.
   */
  @UiThread
  public ResultAcitvity_ViewBinding(ResultAcitvity target, View source) {
    this.target = target;

    target.rcvFunctionSuggest = Utils.findRequiredViewAsType(source, R.id.rcv_funtion_suggest, "field 'rcvFunctionSuggest'", RecyclerView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    // scvInfor comes from id ll_infor, and llToolbar below comes from layout_padding, so renaming
    // either id means editing these lookups.
    target.scvInfor = Utils.findRequiredViewAsType(source, R.id.ll_infor, "field 'scvInfor'", NestedScrollView.class);
    target.llDone = Utils.findRequiredView(source, R.id.ll_done, "field 'llDone'");
    target.llMainResut = Utils.findRequiredView(source, R.id.ll_main_result, "field 'llMainResut'");
    target.llBackground = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    target.llToolbar = Utils.findRequiredView(source, R.id.layout_padding, "field 'llToolbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageDone = Utils.findRequiredViewAsType(source, R.id.imageDone, "field 'imageDone'", ImageView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    target.tv_title_numer = Utils.findRequiredViewAsType(source, R.id.tv_title_numer, "field 'tv_title_numer'", TextView.class);
    target.tv_title_type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tv_title_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultAcitvity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views go with their layout even while the activity object
    // lives on.
    target.rcvFunctionSuggest = null;
    target.llMainResut = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.scvInfor = null;
    target.llDone = null;
    target.llBackground = null;
    target.llToolbar = null;
    target.tvTitle = null;
    target.imageDone = null;
    target.nativeAdContainer = null;
    target.tv_title_numer = null;
    target.tv_title_type = null;
  }
}
