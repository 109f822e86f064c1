/*
 * Wires JunkFileActivity's fields to views found under a source view and routes clicks on the
 * clean-up button to target.clickClean. unbind later undoes all of it. The constructor fills every
 * field and throws through the Utils lookups if any id or view type is wrong. unbind nulls the
 * same fields and detaches the listener held in cleanUpView. The binding holds the target
 * reference, so unbind can succeed only once.
 */
package com.velrator.mobile.screen.junkfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velrator.mobile.R;
import com.velrator.mobile.widget.AnimatedExpandableListView;
import com.velrator.mobile.widget.CleanJunkDoneView;
import com.velrator.mobile.widget.RotateLoading;

/**
 * Binds the views of JunkFileActivity and its clean button's click.
 */
public class JunkFileActivity_ViewBinding implements Unbinder {
  public JunkFileActivity target;
  /**
   * Kept so unbind can remove the click listener. The button field on target is cleared
   * separately.
   */
  public View cleanUpView;

  @UiThread
  public JunkFileActivity_ViewBinding(JunkFileActivity target, View source) {
    this.target = target;

    // A single lookup serves both the field and the click listener, so the description names both
    // for the error raised when btnCleanUp is missing.
    View view = Utils.findRequiredView(source, R.id.btnCleanUp, "field 'mBtnCleanUp' and method 'clickClean'");
    // castView checks that the view found is a Button and reports the field name if it is not.
    target.mBtnCleanUp = Utils.castView(view, R.id.btnCleanUp, "field 'mBtnCleanUp'", Button.class);
    cleanUpView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap does not call clickClean twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickClean();
      }
    });
    // Each remaining field is found and type-checked in one step. A missing id or a wrong view
    // type throws, so the layout must define every one of these views.
    target.mTvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'mTvTotalCache'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AnimatedExpandableListView.class);
    target.mRotateloadingApks = Utils.findRequiredViewAsType(source, R.id.rotateloadingApks, "field 'mRotateloadingApks'", RotateLoading.class);
    target.mRotateloadingCache = Utils.findRequiredViewAsType(source, R.id.rotateloadingCache, "field 'mRotateloadingCache'", RotateLoading.class);
    target.mRotateloadingDownloadFiles = Utils.findRequiredViewAsType(source, R.id.rotateloadingDownload, "field 'mRotateloadingDownloadFiles'", RotateLoading.class);
    target.mTvNoJunk = Utils.findRequiredViewAsType(source, R.id.tvNoJunk, "field 'mTvNoJunk'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvCalculating = Utils.findRequiredViewAsType(source, R.id.tv_calculating, "field 'tvCalculating'", TextView.class);
    target.tvPkgName = Utils.findRequiredViewAsType(source, R.id.tv_pkg_name, "field 'tvPkgName'", TextView.class);
    target.ll_anmation_scanjunk = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scanjunk, "field 'll_anmation_scanjunk'", LottieAnimationView.class);
    target.icon_anmation_end = Utils.findRequiredViewAsType(source, R.id.icon_anmation_end, "field 'icon_anmation_end'", ImageView.class);
    target.avProgress = Utils.findRequiredViewAsType(source, R.id.av_progress, "field 'avProgress'", LottieAnimationView.class);
    target.mCleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'mCleanJunkDoneView'", CleanJunkDoneView.class);
    // mViewLoading is bound as a plain View, so any view type under that id is accepted.
    target.mViewLoading = Utils.findRequiredView(source, R.id.viewLoading, "field 'mViewLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field cleared before any work, so a second unbind throws
    // instead of writing to an activity that was already released.
    JunkFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCleanUp = null;
    target.mTvTotalCache = null;
    target.mTvType = null;
    target.mRecyclerView = null;
    target.mRotateloadingApks = null;
    target.mRotateloadingCache = null;
    target.mRotateloadingDownloadFiles = null;
    target.mTvNoJunk = null;
    target.imBack = null;
    target.tvToolbar = null;
    target.tvCalculating = null;
    target.tvPkgName = null;
    target.ll_anmation_scanjunk = null;
    target.icon_anmation_end = null;
    target.avProgress = null;
    target.mCleanJunkDoneView = null;
    target.mViewLoading = null;

    // Removing the listener breaks the button's reference back to this binding and, through it, to
    // the activity.
    cleanUpView.setOnClickListener(null);
    cleanUpView = null;
  }
}
