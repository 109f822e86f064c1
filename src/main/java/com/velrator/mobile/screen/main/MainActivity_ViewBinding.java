/*
 * Wires MainActivity's bottom navigation, home pager and padding view from the inflated layout in
 * the constructor, and clears those same fields in unbind. Each lookup throws an
 * IllegalStateException that names the field if the id is missing or the view has another type.
 */
package com.velrator.mobile.screen.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrator.mobile.R;
import com.velrator.mobile.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_control_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
    target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPagerHome'", CustomViewPager.class);
    // Bound as a plain View, so no type check is made.
    target.ll_padding = Utils.findRequiredView(source, R.id.layout_padding, "field 'll_padding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationView = null;
    target.mViewPagerHome = null;
    target.ll_padding = null;
  }
}
