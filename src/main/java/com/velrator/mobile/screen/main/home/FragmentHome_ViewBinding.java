/*
 * Binds the seventeen views FragmentHome uses onto its fields when constructed, and nulls them all
 * in unbind. These are a horizontal list, a native ad container, Wi-Fi status text and icon, a
 * tips panel, buttons and several Lottie animations. The constructor must run on the UI thread
 * after the layout has been inflated into source, because each lookup searches that hierarchy and
 * throws an IllegalStateException if an id is absent or the view has another type. The field list
 * in unbind must match the constructor's list, or a field would keep its view after unbinding.
 */
package com.velrator.mobile.screen.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  public FragmentHome target;

  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    target.rcvHorizontal = Utils.findRequiredViewAsType(source, R.id.rcv_home_horizontal, "field 'rcvHorizontal'", RecyclerView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.iconWifi = Utils.findRequiredViewAsType(source, R.id.icon_wifi, "field 'iconWifi'", ImageView.class);
    target.wifiSignalState = Utils.findRequiredViewAsType(source, R.id.wifi_signal_state, "field 'wifiSignalState'", TextView.class);
    target.wifiSignal = Utils.findRequiredViewAsType(source, R.id.wifi_signal, "field 'wifiSignal'", TextView.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
    target.wifiState = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifiState'", TextView.class);
    target.tips_layout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tips_layout'", RelativeLayout.class);
    target.tips_context = Utils.findRequiredViewAsType(source, R.id.tips_context, "field 'tips_context'", TextView.class);
    target.bt_boost = Utils.findRequiredViewAsType(source, R.id.bt_boost, "field 'bt_boost'", Button.class);
    // ll_detection_wifi, ll_light, fill and fill_wifi are typed as LottieAnimationView, so the
    // layout must declare those ids with that class or the type check fails at bind time.
    target.ll_detection_wifi = Utils.findRequiredViewAsType(source, R.id.ll_detection_wifi, "field 'll_detection_wifi'", LottieAnimationView.class);
    target.bt_wifi_switch = Utils.findRequiredViewAsType(source, R.id.bt_wifi_switch, "field 'bt_wifi_switch'", Button.class);
    target.lay_wifi_switch = Utils.findRequiredViewAsType(source, R.id.lay_wifi_switch, "field 'lay_wifi_switch'", LinearLayout.class);
    target.ll_light = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'll_light'", LottieAnimationView.class);
    target.fill = Utils.findRequiredViewAsType(source, R.id.fill, "field 'fill'", LottieAnimationView.class);
    target.fill_wifi = Utils.findRequiredViewAsType(source, R.id.fill_wifi, "field 'fill_wifi'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment, and any later unbind
    // fails the null check above.
    this.target = null;

    // Nulling the views lets the fragment outlive its view hierarchy without holding the old
    // views.
    target.rcvHorizontal = null;
    target.nativeAdContainer = null;
    target.tv_toolbar = null;
    target.iconWifi = null;
    target.wifiSignalState = null;
    target.wifiSignal = null;
    target.wifiName = null;
    target.wifiState = null;
    target.tips_layout = null;
    target.tips_context = null;
    target.bt_boost = null;
    target.ll_detection_wifi = null;
    target.bt_wifi_switch = null;
    target.lay_wifi_switch = null;
    target.ll_light = null;
    target.fill = null;
    target.fill_wifi = null;
  }
}
