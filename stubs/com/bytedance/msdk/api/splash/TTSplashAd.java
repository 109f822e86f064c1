// Stand-in for the GroMore mediation SDK's splash ad (closed SDK, not served). No network serves
// it, so every load ends in onSplashAdLoadFail on the main thread after the load call.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class TTSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> loadInfos = new ArrayList<>();
    public final String adUnitId;
    public TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, PangleNetworkRequestInfo info, TTSplashAdLoadCallback callback,
            int timeoutMs) {
        handler.post(() -> {
            AdError error = AdError.noFill();
            loadInfos.add(adUnitId + ": " + error.code + " " + error.message);
            callback.onSplashAdLoadFail(error);
        });
    }

    /** One line per finished load: the unit and its error. */
    public List<String> getAdLoadInfoList() {
        return loadInfos;
    }

    /** Nothing was ever loaded, so nothing is added to the container. */
    public void showAd(ViewGroup container) {
    }

    /** No network has served an ad: no platform, unit or price. */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return null;
    }

    public String getPreEcpm() {
        return null;
    }

    /** A destroyed ad calls back no more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
