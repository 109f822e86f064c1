// Stand-in for the GroMore mediation SDK's interstitial ad (closed SDK, not served). No network
// serves it: every load ends in onInterstitialLoadFail on the main thread, and it is never ready.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTInterstitialAd {
    public interface LoadCallback {
        void onInterstitialLoad();

        void onInterstitialLoadFail(AdError adError);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot slot, LoadCallback callback) {
        handler.post(() -> callback.onInterstitialLoadFail(AdError.noFill()));
    }

    public boolean isReady() {
        return false;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Only a ready ad is shown, and none ever is. */
    public void showAd(Activity activity) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
