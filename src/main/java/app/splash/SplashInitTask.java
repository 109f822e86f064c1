/*
 * Final step of the splash launch chain: it performs one-time app initialisation, starts loading
 * the splash ad, and schedules a fallback navigation 15 seconds later.
 */
package app.splash;

import android.content.Context;
import android.os.Handler;

import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.screen.splash.SplashActivity;

import java.util.concurrent.Callable;

import app.service.ServiceInitializer;
import app.prefs.FeatureFlags;
import app.core.common.analytics.EventTracker;
import app.sdk.SdkInitializer;

import org.litepal.LitePalApplication;

public class SplashInitTask implements Callable {

    public final LocationPermissionTask owner;

    public SplashInitTask(LocationPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        // 只在应用未初始化时执行初始化
        if (!CleanMasterApp.initialized) {
            Context context = LitePalApplication.getContext();

            // 初始化各个服务
            EventTracker.init(context);
            SdkInitializer.init();
            ServiceInitializer.init(context);

            // 如果特性标志启用，初始化特性标志
            if (FeatureFlags.enabled) {
                FeatureFlags.start();
            }

            // The flag is set only after every initialiser returns, so if one throws the whole
            // block runs again on the next call.
            CleanMasterApp.initialized = true;
        }

        // 加载开屏广告
        SplashActivity.loadSplashAd(owner.owner.owner.activity);

        // 设置15秒后的超时处理，确保不会长时间等待
        new Handler().postDelayed(new SplashFinishRunnable(this), 15000);

        // The fallback is posted on a Handler bound to the calling thread's Looper, so call() must
        // run on a thread that has one.
        return null;
    }
}
