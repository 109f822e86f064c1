package libs.feature.core.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import app.core.module.ads.NativeAdLoader;

/**
 * The result dialog's native ad: a {@link NativeAdLoader} reporting to an
 * {@link app.cleaner.core.ads.AdListener}. {@link #loadAd()} shows the loaded ad and never
 * requests another, so the listener's onAdLoaded → loadAd cannot loop.
 */
public class AdLoader extends NativeAdLoader {

    public AdLoader(Context context, RelativeLayout container, String adUnitId, int width,
            app.cleaner.core.ads.AdListener l) {
        super(context, container, adUnitId, width, new app.core.module.ads.AdListener() {
            @Override public void onAdLoaded() { l.onAdLoaded(); }
            @Override public void onAdFailed() { l.onAdError(); }
            @Override public void onAdShow() { l.onAdShow(); }
            @Override public void onAdClick() { l.onAdClick(); }
            @Override public void onAdClose() { l.onAdClose(); }
            @Override public void onAdReward() { }
            @Override public void onAdSkip() { l.onAdSkip(); }
        });
    }

    public void loadAd() {
        bindAd();
    }
}
