package app.core.module.ui.main.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velrator.mobile.screen.main.home.FragmentHome;

/**
 * Listens to the Home tab's WiFi scan ripple: once it has run, the light animation shows and
 * plays (the WiFi-off panel cancels and hides it again).
 */
public class WifiAnimationListener extends AnimatorListenerAdapter {

    public FragmentHome home;

    public WifiAnimationListener(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (home.ll_light != null && home.wifiManager.isWifiEnabled()) {
            home.ll_light.setVisibility(View.VISIBLE);
            home.ll_light.playAnimation();
        }
    }
}
