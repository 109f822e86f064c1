package com.bytedance.sdk.openadsdk.loader.bitmap;

import sdk.component.support.network.request.core.RequestQueue;

/**
 * Bitmap loading on the shared request queue; ImageLoader only creates and hands it out.
 */
public class BitmapLoader {
    public final RequestQueue requestQueue;

    public BitmapLoader(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }
}
