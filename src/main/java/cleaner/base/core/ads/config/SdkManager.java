package cleaner.base.core.ads.config;

import android.content.Context;

import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Holds the application the ad SDK runs in and starts the SDK with it.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public Context app;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void attach(Context app) {
        this.app = app;
    }

    /**
     * Starts the mediation SDK once an application is attached; the SDK ignores later starts.
     */
    public void start() {
        TTMediationAdSdk.initialize(app);
    }
}
