/*
 * Fills four required view fields of VeltaTecBoostActivity and makes the toolbar menu icon open
 * MainActivity at the smart charge function, finishing the boost screen.
 */
package com.velrator.mobile.screen.veltaTec;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.main.MainActivity;
import com.velrator.mobile.utils.Config;
import com.velrator.mobile.widget.PinChargerView;

/**
 * Binds the views and the menu click of VeltaTecBoostActivity. unbind() undoes this and may
 * run only once.
 */
public class VeltaTecBoostActivity_ViewBinding implements Unbinder {
  public VeltaTecBoostActivity target;
  /**
   * Kept here because unbind clears the activity's fields first and still has to remove the
   * listener from this view.
   */
  public View menuToolbarView;

  @UiThread
  public VeltaTecBoostActivity_ViewBinding(VeltaTecBoostActivity target, View source) {
    this.target = target;

    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.mPinChargerView = Utils.findRequiredViewAsType(source, R.id.pinChargerView, "field 'mPinChargerView'", PinChargerView.class);
    View view;
    // Fetched once as a plain View so the same view fills imMenuToolbar and takes the click
    // listener.
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    menuToolbarView = view;
    // The debouncing listener ignores a tap that comes right after one it just handled, so a quick
    // double tap opens MainActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured constructor argument, not this.target, so it still reaches the
        // activity after unbind clears that field.
        VeltaTecBoostActivity activity = target;
        if (clicked.getId() == R.id.id_menu_toolbar) {
          // Open the smart charge function in MainActivity and leave this screen
          activity.openedMain = true;
          Intent intent = new Intent(activity, MainActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // The same data open function extra that SplashActivity forwards, here carrying
          // Config.FUNCTION.SMART_CHARGE.id.
          intent.putExtra("data open function", Config.FUNCTION.SMART_CHARGE.id);
          activity.startActivity(intent);
          activity.finish();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VeltaTecBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBackToolbar = null;
    target.tvTitleToolbar = null;
    target.mPinChargerView = null;
    target.imMenuToolbar = null;

    menuToolbarView.setOnClickListener(null);
    menuToolbarView = null;
  }
}
