package app.core.module.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import java.util.List;

import cleaner.base.core.ads.config.AdConfig;

/**
 * Loads a native ad of the mediation SDK for a container and relays the SDK's answers to its
 * listener; {@link #bindAd()} shows what was loaded.
 */
public class NativeAdLoader {
    public final Context context;
    public final RelativeLayout container;
    public final String adUnitId;
    public final int width;
    public AdListener listener;
    public TTUnifiedNativeAd nativeAd;
    /** Loaded ads not shown yet. */
    public List<View> ads;

    public NativeAdLoader(Context context, RelativeLayout container, String adUnitId, int width,
            AdListener listener) {
        this.context = context;
        this.container = container;
        this.adUnitId = adUnitId;
        this.width = width;
        this.listener = listener;
    }

    /** Requests a native ad, or nothing while ads are off. */
    public void load() {
        if (!AdConfig.enabled) {
            return;
        }
        nativeAd = new TTUnifiedNativeAd(context, adUnitId);
        nativeAd.loadAd(new AdSlot.Builder().setImageAdSize(width, 0).build(),
                new TTUnifiedNativeAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(List<View> loaded) {
                        ads = loaded;
                        listener.onAdLoaded();
                    }

                    @Override
                    public void onAdLoadedFail(AdError adError) {
                        listener.onAdFailed();
                    }
                });
    }

    /** Puts the next loaded ad into the container; requests nothing. */
    public void bindAd() {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        container.removeAllViews();
        container.addView(ads.remove(0));
        listener.onAdShow();
    }

    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    public void resume() {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }

    public void destroy() {
        container.removeAllViews();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
