/*
 * Animator listener that, when the animation it listens to ends, reports a junk size of 0 to the
 * view's size label, clears the pending work on its update handler and stops the controller. The
 * other callbacks do nothing.
 */
package app.widget.anim;

import android.animation.Animator;

import com.velrator.mobile.widget.WeChatCleanJunkDoneView;

import app.cleaner.widget.clean.controller.CleanJunkDoneController;
import app.core.common.utils.DensityUtil;

/**
 * 微信完成动画结束回调
 */
public class WeChatCleanJunkDoneAnimListener implements Animator.AnimatorListener {
    public final WeChatCleanJunkDoneView doneView;
    public final CleanJunkDoneController controller;

    public WeChatCleanJunkDoneAnimListener(WeChatCleanJunkDoneView doneView, CleanJunkDoneController controller) {
        this.doneView = doneView;
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlike CleanJunkDoneAnimListener, this reports 0L instead of a stored total and leaves
        // the visibility of every view unchanged.
        DensityUtil.reportJunkSize(0L, doneView.tvJunkSize, doneView.tyType);
        // 释放资源
        doneView.updateHandler.removeCallbacksAndMessages(null);
        controller.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
