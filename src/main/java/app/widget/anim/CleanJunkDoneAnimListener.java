/*
 * Animator listener that acts only when the animation ends: it reports the done view's total junk
 * size, drops work still queued on the view's update handler, stops the controller and swaps the
 * animation layout for the completion layout. The start, cancel and repeat callbacks do nothing.
 */
package app.widget.anim;

import android.animation.Animator;
import android.view.View;

import com.velrator.mobile.widget.CleanJunkDoneView;

import app.cleaner.widget.clean.controller.CleanJunkDoneController;
import app.core.common.utils.DensityUtil;

/**
 * 完成动画结束回调
 */
public class CleanJunkDoneAnimListener implements Animator.AnimatorListener {
    public final CleanJunkDoneView doneView;
    public final CleanJunkDoneController controller;

    public CleanJunkDoneAnimListener(CleanJunkDoneView doneView, CleanJunkDoneController controller) {
        this.doneView = doneView;
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DensityUtil.reportJunkSize(doneView.junkTotalSize, doneView.tvJunkSize, doneView.tyType);
        // 释放资源
        doneView.updateHandler.removeCallbacksAndMessages(null);
        // The removeCallbacksAndMessages(null) call above clears every pending callback and
        // message on updateHandler, so no queued update touches the view once the controller
        // stops.
        controller.onStop();
        // 显示完成界面
        doneView.complete.setVisibility(View.VISIBLE);
        // INVISIBLE hides llAnimationDone but, unlike GONE, keeps its layout space.
        doneView.llAnimationDone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
