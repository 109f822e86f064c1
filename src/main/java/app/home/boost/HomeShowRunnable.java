package app.home.boost;

import com.velrator.mobile.screen.main.home.FragmentHome;

/**
 * Wraps FragmentHome.accessRefreshHighlight for home so that it can be posted to run later.
 */
public class HomeShowRunnable implements Runnable {
    private final FragmentHome home;

    public HomeShowRunnable(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        FragmentHome.accessRefreshHighlight(home);
    }
}
