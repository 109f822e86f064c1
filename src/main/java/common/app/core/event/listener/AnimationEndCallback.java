/*
 * One-method callback; SpeedUpAnimatorListener calls it when its animator ends.
 */
package common.app.core.event.listener;

public interface AnimationEndCallback {
    void onAnimationEnd();
}
