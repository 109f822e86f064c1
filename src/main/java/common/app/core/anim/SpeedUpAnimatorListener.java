/*
 * Forwards the end of a speed-up animation to the callback. Android calls onAnimationEnd after a
 * cancel too, so a cancelled animation also reaches the callback.
 */
package common.app.core.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velrator.mobile.widget.WelraVikView;

import common.app.core.event.listener.AnimationEndCallback;

/**
 * Tells the WiFi speed-up screen when the view's speed-up animation has ended.
 */
public class SpeedUpAnimatorListener extends AnimatorListenerAdapter {
    public final WelraVikView view;
    public final AnimationEndCallback callback;

    public SpeedUpAnimatorListener(WelraVikView view, AnimationEndCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onAnimationEnd();
    }
}
