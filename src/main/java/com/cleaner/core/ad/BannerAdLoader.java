/*
 * A single shared instance requests a mediation banner only while AdConfig.enabled is set. On
 * success it adds the banner view to the activity's content frame, pinned bottom-centre at the
 * requested width; a failure is only logged with the unit id and error message.
 */
package com.cleaner.core.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import cleaner.base.core.ads.config.AdConfig;

/**
 * Loads a banner of the mediation SDK and puts it at the bottom of the activity's content.
 */
public class BannerAdLoader {
    private static final BannerAdLoader INSTANCE = new BannerAdLoader();

    public static BannerAdLoader getInstance() {
        return INSTANCE;
    }

    /** Requests a banner of the given width, or nothing while ads are off. */
    public void loadBanner(Activity activity, String adUnitId, int width) {
        if (!AdConfig.enabled) {
            return;
        }
        new TTBannerViewAd(activity, adUnitId).loadAd(new AdSlot.Builder().setImageAdSize(width, 0).build(),
                new TTBannerViewAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(View banner) {
                        // android.R.id.content is a FrameLayout, so these FrameLayout params with
                        // gravity lay the banner over the bottom of the existing content rather
                        // than below it.
                        ViewGroup content = activity.findViewById(android.R.id.content);
                        content.addView(banner, new FrameLayout.LayoutParams(width,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    }

                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        // Failures are only logged under the tag BannerAdLoader; nothing is
                        // retried or shown.
                        Log.d("BannerAdLoader", adUnitId + ": " + adError.message);
                    }
                });
    }
}
