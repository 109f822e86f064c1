/*
 * Looks up two RecyclerViews inside a root view and stores them into a FragmentTool's fields;
 * unbind nulls them again and may run only once, since it throws when target is already null.
 */
package com.velrator.mobile.screen.main.tool;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrator.mobile.R;

public class FragmentTool_ViewBinding implements Unbinder {
  public FragmentTool target;

  @UiThread
  public FragmentTool_ViewBinding(FragmentTool target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from source or is not a RecyclerView.
    target.rcvCleanBoost = Utils.findRequiredViewAsType(source, R.id.rcv_clean_boost, "field 'rcvCleanBoost'", RecyclerView.class);
    target.rcvSecurity = Utils.findRequiredViewAsType(source, R.id.rcv_security, "field 'rcvSecurity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTool target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCleanBoost = null;
    target.rcvSecurity = null;
  }
}
