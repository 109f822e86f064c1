/*
 * Looks up the toolbar, Wi-Fi status texts, buttons, list, refresh layout and three LinearLayout
 * panels inside a root view and stores them into a FragmentWifi's fields. No listeners are
 * attached here, so click handling for the buttons and the menu icon is not set up by this class,
 * and unbind only has to null fields. The constructor throws if any id is missing or has the wrong
 * view class; unbind throws on a second call.
 */
package com.velrator.mobile.screen.main.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrator.mobile.R;

public class FragmentWifi_ViewBinding implements Unbinder {
  public FragmentWifi target;

  @UiThread
  public FragmentWifi_ViewBinding(FragmentWifi target, View source) {
    this.target = target;

    // The ids tv_toolbar, im_back_toolbar and id_menu_toolbar are also looked up by
    // BraviRoActivity_ViewBinding with the same view classes, so each layout that uses either
    // binding must define them that way.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.idMenuToolbar = Utils.findRequiredViewAsType(source, R.id.id_menu_toolbar, "field 'idMenuToolbar'", ImageView.class);
    target.wifiIcon = Utils.findRequiredViewAsType(source, R.id.wifi_icon, "field 'wifiIcon'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btBoost = Utils.findRequiredViewAsType(source, R.id.bt_boost, "field 'btBoost'", Button.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
    target.wifiState = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifiState'", TextView.class);
    target.wifiSignalState = Utils.findRequiredViewAsType(source, R.id.wifi_signal_state, "field 'wifiSignalState'", TextView.class);
    target.wifiSignal = Utils.findRequiredViewAsType(source, R.id.wifi_signal, "field 'wifiSignal'", TextView.class);
    // wifiList is only stored here; no adapter or layout manager is set on it.
    target.wifiList = Utils.findRequiredViewAsType(source, R.id.wifi_list, "field 'wifiList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.open_wifi_layout = Utils.findRequiredViewAsType(source, R.id.open_wifi_layout, "field 'open_wifi_layout'", LinearLayout.class);
    target.speed_up_layout = Utils.findRequiredViewAsType(source, R.id.speed_up_layout, "field 'speed_up_layout'", LinearLayout.class);
    target.bt_open_wifi = Utils.findRequiredViewAsType(source, R.id.bt_open_wifi, "field 'bt_open_wifi'", Button.class);
    target.permiss_layout = Utils.findRequiredViewAsType(source, R.id.permiss_layout, "field 'permiss_layout'", LinearLayout.class);
    target.open_wifi_permissions = Utils.findRequiredViewAsType(source, R.id.open_wifi_permissions, "field 'open_wifi_permissions'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWifi target = this.target;
    // this.target is the only state this object keeps, so finding it null means unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the views held by the fragment; fragment code running after unbind sees
    // null in each of these fields.
    target.tvToolbar = null;
    target.imBackToolbar = null;
    target.idMenuToolbar = null;
    target.wifiIcon = null;
    target.tvTips = null;
    target.btBoost = null;
    target.wifiName = null;
    target.wifiState = null;
    target.wifiSignalState = null;
    target.wifiSignal = null;
    target.wifiList = null;
    target.swipeRefreshLayout = null;
    target.open_wifi_layout = null;
    target.speed_up_layout = null;
    target.bt_open_wifi = null;
    target.permiss_layout = null;
    target.open_wifi_permissions = null;
  }
}
