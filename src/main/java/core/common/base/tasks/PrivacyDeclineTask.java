package core.common.base.tasks;

import com.velrator.mobile.screen.splash.SplashActivity;

/**
 * Runs when the user declines the privacy terms: the app closes.
 */
public class PrivacyDeclineTask implements Runnable {

    public final SplashActivity activity;

    public PrivacyDeclineTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
