package com.bytedance.sdk.openadsdk.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

import sdk.component.support.network.request.loader.ImageFetcher;

/**
 * Memory cache of decoded images by url for the image fetcher, bounded to an eighth of the heap.
 */
public class ImageCache implements ImageFetcher.BitmapCache {
    private static final ImageCache INSTANCE = new ImageCache();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
