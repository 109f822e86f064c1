package core.common.base.tasks;

import com.velrator.mobile.screen.splash.SplashActivity;

import java.util.concurrent.Callable;

/**
 * Runs when the user agrees to the privacy terms: the splash goes on with its launch steps.
 */
public class PrivacyConsentTask implements Runnable {

    public final SplashActivity activity;
    public final Callable<Void> next;

    public PrivacyConsentTask(SplashActivity activity, Callable<Void> next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void run() {
        try {
            next.call();
        } catch (Exception e) {
            // As in the splash's onCreate, a failed start closes the splash.
            activity.finish();
        }
    }
}
