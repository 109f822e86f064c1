package cleaner.base.core.sdk;

import android.content.Context;

import cleaner.base.core.ads.config.SdkManager;

/**
 * SDK start step that takes a context: hands its application to the ad SDK and starts it.
 */
public class LibraryInit {
    public static void init(Context context) {
        SdkManager.getInstance().attach(context.getApplicationContext());
        SdkManager.getInstance().start();
    }
}
