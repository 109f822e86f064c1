// Stand-in for the GroMore mediation SDK's banner ad (closed SDK, not served). No network serves
// it: every load ends in onAdFailedToLoad on the main thread.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTBannerViewAd {
    public interface LoadCallback {
        void onAdLoaded(View banner);

        void onAdFailedToLoad(AdError adError);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTBannerViewAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot slot, LoadCallback callback) {
        handler.post(() -> callback.onAdFailedToLoad(AdError.noFill()));
    }
}
