/*
 * Links FragmentInfo's three view fields to views found by id in the inflated layout, each lookup
 * requiring the view to exist with the given type, and unbind sets those fields back to null.
 */
package com.velrator.mobile.screen.main.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velrator.mobile.R;
import com.velrator.mobile.widget.CustomViewPager;

public class FragmentInfo_ViewBinding implements Unbinder {
  public FragmentInfo target;

  @UiThread
  public FragmentInfo_ViewBinding(FragmentInfo target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewPager'", CustomViewPager.class);
    target.slideUnlock = Utils.findRequiredViewAsType(source, R.id.silde_unlock, "field 'slideUnlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInfo target = this.target;
    // The first unbind clears target, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.slideUnlock = null;
  }
}
