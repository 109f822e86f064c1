/*
 * First cache step of a request. A memory-cache hit queues a SuccessStrategy and ends the lookup
 * there, but only when the cache is not skipped, memory caching is enabled and the request wants a
 * BITMAP result. Otherwise the step queues RawCacheStrategy when disk caching is enabled and the
 * cache is not skipped, and NetworkStrategy in every other case.
 */
package app.cache.strategy;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.d.p;

import app.image.request.ImageLoader;
import app.image.request.ImageRequest;

/**
 * 从内存缓存中读取已解码图片的策略
 */
public class MemoryCacheStrategy extends BaseCacheStrategy {

    @Override
    public void process(ImageRequest imageRequest) {
        boolean useCache = !imageRequest.skipCache;
        // Only decoded bitmaps are kept in memory; other results go on to the byte caches.
        if (useCache && imageRequest.cachePolicy.memoryCacheEnabled
                && imageRequest.resultType == p.BITMAP) {
            Bitmap bitmap = ImageLoader.getInstance().memoryCache.get(imageRequest.cacheKey);
            if (bitmap != null) {
                imageRequest.pendingActions.add(new SuccessStrategy<>(bitmap));
                return;
            }
        }
        // skipCache bypasses the disk cache too, so such a request goes straight to the network.
        if (useCache && imageRequest.cachePolicy.diskCacheEnabled) {
            imageRequest.pendingActions.add(new RawCacheStrategy());
        } else {
            imageRequest.pendingActions.add(new NetworkStrategy());
        }
    }

    @Override
    public String getName() {
        return "memory_cache";
    }
}
