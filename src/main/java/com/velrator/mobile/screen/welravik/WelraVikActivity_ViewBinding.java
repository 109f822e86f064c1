/*
 * Fills the five view fields of WelraVikActivity by looking up ids in a source view, and nulls
 * them again on unbind. ButterKnife.bind in the activity's onCreate uses this class.
 */
package com.velrator.mobile.screen.welravik;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrator.mobile.R;
import com.velrator.mobile.widget.WelraVikView;

public class WelraVikActivity_ViewBinding implements Unbinder {
  public WelraVikActivity target;

  @UiThread
  public WelraVikActivity_ViewBinding(WelraVikActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.welraVikView = Utils.findRequiredViewAsType(source, R.id.welraVikView, "field 'welraVikView'", WelraVikView.class);
    target.complete_title = Utils.findRequiredViewAsType(source, R.id.complete_title, "field 'complete_title'", TextView.class);
    target.complete_size = Utils.findRequiredViewAsType(source, R.id.complete_size, "field 'complete_size'", TextView.class);
    target.complete_type = Utils.findRequiredViewAsType(source, R.id.complete_type, "field 'complete_type'", TextView.class);
    // The field name differs from its id, complete_layout, which is the id looked up here.
    target.tips_data_layout = Utils.findRequiredViewAsType(source, R.id.complete_layout, "field 'tips_data_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelraVikActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the exception above instead of nulling
    // fields twice.
    this.target = null;

    target.welraVikView = null;
    target.complete_title = null;
    target.complete_size = null;
    target.complete_type = null;
    target.tips_data_layout = null;
  }
}
