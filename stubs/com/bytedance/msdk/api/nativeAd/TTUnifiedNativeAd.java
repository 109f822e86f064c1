// Stand-in for the GroMore mediation SDK's native (feed) ad (closed SDK, not served). No network
// serves it: every load ends in onAdLoadedFail on the main thread.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.List;

public class TTUnifiedNativeAd {
    public interface LoadCallback {
        void onAdLoaded(List<View> ads);

        void onAdLoadedFail(AdError adError);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTUnifiedNativeAd(Context context, String adUnitId) {
    }

    public void loadAd(AdSlot slot, LoadCallback callback) {
        handler.post(() -> callback.onAdLoadedFail(AdError.noFill()));
    }

    /** No ad plays, so pausing and resuming change nothing. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
