/*
 * Looks up views inside a root view and stores them into fields of a BraviRoActivity, then undoes
 * that in unbind. The constructor does every lookup in one pass, and any missing or wrongly typed
 * view makes it throw, so the layout passed as source must contain every id used here. Three views
 * also get debounced click listeners that forward to the activity's click(View), and this object
 * keeps their references so unbind can detach them. unbind may run only once after construction; a
 * second call throws.
 */
package com.velrator.mobile.screen.braviro;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;
import com.velrator.mobile.widget.CpuScanView;
import com.velrator.mobile.widget.PowerScanView;
import com.velrator.mobile.widget.RocketScanView;
import com.velrator.mobile.widget.RotateLoading;

/**
 * Binds BraviRoActivity's views. Clicks on the select-all checkbox, the boost button and the
 * toolbar menu icon are routed to target.click(View).
 */
public class BraviRoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  public BraviRoActivity target;

  /**
   * selectAllView, boostView and menuView hold the same objects as cbSelectAll, tvBoost and
   * imMenuToolbar, and are kept here because unbind nulls the activity's fields before it detaches
   * these listeners.
   */
  public View selectAllView;

  public View boostView;

  public View menuView;

  @UiThread
  public BraviRoActivity_ViewBinding(BraviRoActivity target, View source) {
    this.target = target;

    // Reused for the three clickable views: each is fetched as a plain View so the same reference
    // can be stored and given a listener, then cast for the activity's typed field.
    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent or the view
    // is not of the given class; the quoted field description only feeds that message.
    target.mRocketScanView = Utils.findRequiredViewAsType(source, R.id.rocketScanView, "field 'mRocketScanView'", RocketScanView.class);
    target.mCpuScanView = Utils.findRequiredViewAsType(source, R.id.cpuScanView, "field 'mCpuScanView'", CpuScanView.class);
    target.mPowerScanView = Utils.findRequiredViewAsType(source, R.id.powerScanView, "field 'mPowerScanView'", PowerScanView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvNumberAppKill = Utils.findRequiredViewAsType(source, R.id.tv_num_appskill, "field 'tvNumberAppKill'", TextView.class);
    target.llPhoneBooster = Utils.findRequiredViewAsType(source, R.id.ll_phone_booster, "field 'llPhoneBooster'", RelativeLayout.class);
    target.rcvAppRunning = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvAppRunning'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'click'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    selectAllView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls click(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor parameter rather than this.target, so it keeps the
        // activity reachable until unbind removes it; all three listeners share click(View), so
        // the passed view is what tells the taps apart.
        target.click(p0);
      }
    });
    target.tvContentHeader = Utils.findRequiredViewAsType(source, R.id.tv_content_header, "field 'tvContentHeader'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_boost, "field 'tvBoost' and method 'click'");
    target.tvBoost = Utils.castView(view, R.id.tv_boost, "field 'tvBoost'", Button.class);
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.llAnmationFind = Utils.findRequiredViewAsType(source, R.id.ll_anmation_find, "field 'llAnmationFind'", LottieAnimationView.class);
    target.complete_title = Utils.findRequiredViewAsType(source, R.id.complete_title, "field 'complete_title'", TextView.class);
    target.complete_size = Utils.findRequiredViewAsType(source, R.id.complete_size, "field 'complete_size'", TextView.class);
    target.complete_type = Utils.findRequiredViewAsType(source, R.id.complete_type, "field 'complete_type'", TextView.class);
    target.complete_layout = Utils.findRequiredViewAsType(source, R.id.complete_layout, "field 'complete_layout'", RelativeLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", NestedScrollView.class);
    target.icon_anmation_end = Utils.findRequiredViewAsType(source, R.id.icon_anmation_end, "field 'icon_anmation_end'", ImageView.class);
    target.loadingCache = Utils.findRequiredViewAsType(source, R.id.loadingCache, "field 'loadingCache'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be nulled first while the activity's fields are still
    // reachable afterwards.
    BraviRoActivity target = this.target;
    // A second unbind lands here, because the first one left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null, so it must not use them once
    // unbind has run.
    target.mRocketScanView = null;
    target.mCpuScanView = null;
    target.mPowerScanView = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.tvNumberAppKill = null;
    target.rcvAppRunning = null;
    target.cbSelectAll = null;
    target.tvContentHeader = null;
    target.tvSelectAll = null;
    target.tvBoost = null;
    target.imMenuToolbar = null;
    target.tvType = null;
    target.llAnmationFind = null;
    target.complete_title = null;
    target.llPhoneBooster = null;
    target.tipsLayout = null;
    target.complete_size = null;
    target.complete_type = null;
    target.complete_layout = null;
    target.content_layout = null;
    target.icon_anmation_end = null;
    target.loadingCache = null;

    // The listeners still hold the activity, so each is removed before the stored view reference
    // is dropped.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    boostView.setOnClickListener(null);
    boostView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
