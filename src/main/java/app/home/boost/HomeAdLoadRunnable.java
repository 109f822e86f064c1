package app.home.boost;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.velrator.mobile.screen.main.home.FragmentHome;

import app.core.module.ads.HomeAdLoader;

public class HomeAdLoadRunnable implements Runnable {
    private final FragmentHome home;

    public HomeAdLoadRunnable(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        // adLoader is read only after prepareAd. If it is still null, nothing loads.
        FragmentHome.prepareAd(home);

        final HomeAdLoader ad = home.adLoader;
        // Loads at once if the mediation config is ready; otherwise the loader's callback waits
        // for it.
        if (ad != null)
            if (TTMediationAdSdk.configLoadSuccess())
                ad.loadAd();
            else
                TTMediationAdSdk.registerConfigCallback(ad.configCallback);
    }
}
