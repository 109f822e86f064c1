package com.zbcc.ads;

import android.content.Context;

import cleaner.base.core.ads.config.SdkManager;

/**
 * Gives the ad SDK the application as early as attachBaseContext.
 */
public class AdsHelperNew {
    public static void init(Context context) {
        SdkManager.getInstance().attach(context);
    }
}
