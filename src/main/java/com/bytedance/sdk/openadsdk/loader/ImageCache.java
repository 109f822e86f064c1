package com.bytedance.sdk.openadsdk.loader;

import android.graphics.Bitmap;

import lib.imaging.sdk.loader.core.engine.cache.main.DefaultCache;

/**
 * Memory cache of decoded images by url for the image fetcher, bounded to an eighth of the heap.
 */
public class ImageCache extends DefaultCache<Bitmap> {
    private static final ImageCache INSTANCE = new ImageCache();

    private ImageCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }
}
