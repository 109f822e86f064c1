/*
 * Timeout step scheduled by SplashInitTask that opens the main activity unless a splash ad has
 * been shown or the activity is already finishing.
 */
package app.splash;

import com.velrator.mobile.screen.splash.SplashActivity;

public class SplashFinishRunnable implements Runnable {

    public final SplashInitTask owner;

    public SplashFinishRunnable(SplashInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SplashActivity activity = owner.owner.owner.owner.activity;

        // 只有在未显示广告且Activity仍在运行时才跳转到主界面
        if (!activity.adShowed && !activity.isFinishing()) {
            owner.owner.owner.owner.activity.goToMainActivity();
        }
    }
}
