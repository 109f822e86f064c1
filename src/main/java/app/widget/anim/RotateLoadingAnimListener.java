/*
 * Animator listener that, when the animation it listens to ends, clears the loading view's
 * animating flag, requests a redraw and grows the view from zero to full size on both axes. The
 * other callbacks do nothing.
 */
package app.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.velrator.mobile.widget.RotateLoading;

/**
 * 球缩放
 *
 */
public class RotateLoadingAnimListener implements Animator.AnimatorListener {
    public final RotateLoading loadingView;

    public RotateLoadingAnimListener(RotateLoading loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        loadingView.animating = false;
        // The redraw is requested right after animating is cleared, so the next draw sees the flag
        // as false.
        loadingView.invalidate();
        // 从0放大到原始大小
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(loadingView, "scaleX", new float[]{0.0F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(loadingView, "scaleY", new float[]{0.0F, 1.0F});
        scaleX.setDuration(300L);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(300L);
        scaleY.setInterpolator(new LinearInterpolator());
        // Both scales run together for 300 ms with a linear interpolator, so width and height stay
        // in step. Each starts at 0, so the view snaps to nothing before it regrows.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
