/*
 * Looks up a request's bytes in the main cache by its tag and queues exactly one next action on
 * the request: a success or bitmap-decode step on a hit, or a NetworkStrategy when there is no
 * cache or the lookup misses. Hits that are passed on as bytes are also written to the disk cache
 * under the same tag.
 */
package app.cache.strategy;

import com.bytedance.sdk.component.d.p;

import lib.imaging.sdk.loader.core.Cache;
import app.image.request.ImageLoader;
import app.image.request.ImageRequest;
import lib.imaging.sdk.loader.core.engine.cache.disk.DefaultDiskCache;
import lib.imaging.sdk.loader.core.engine.cache.main.DefaultCache;

/**
 * 从磁盘缓存中读图片的策略
 */
public class DiskCacheStrategy extends BaseCacheStrategy {

    @Override
    public void process(ImageRequest imageRequest) {
        // The lookup key is the request's tag, not the cacheKey that DuplicateCheckStrategy and
        // SuccessStrategy use.
        String key = imageRequest.tag;

        Cache cache = ImageLoader.getInstance().getCache();
        // The cast below assumes any non-null cache from the loader is a DefaultCache.
        if (cache != null) {
            // 从缓存中读数据
            byte[] data = (byte[]) ((DefaultCache) cache).get(key);
            if (data != null) {
                // Raw-format data is checked before the result type, so it is never decoded, even
                // for p.BITMAP; the true argument sets SuccessStrategy.preserved.
                if (NetworkStrategy.isRawFormat(data)) {
                    // 将数据封装到操作中
                    SuccessStrategy<byte[]> success = new SuccessStrategy<>(data, true);
                    imageRequest.pendingActions.add(success);
                    ((DefaultDiskCache) ImageLoader.getInstance().getDiskCache()).put(key, data);
                } else if (imageRequest.resultType != p.BITMAP) {
                    // 将数据封装到操作中
                    SuccessStrategy<byte[]> success = new SuccessStrategy<>(data);
                    imageRequest.pendingActions.add(success);
                    ((DefaultDiskCache) ImageLoader.getInstance().getDiskCache()).put(key, data);
                } else {
                    // 如果是bitmap，将bitmap请求的数据解码为bitmap
                    BitmapDecodeStrategy successHandler = new BitmapDecodeStrategy(data, true);
                    // Unlike the two byte paths above, this one does not write the data into the
                    // disk cache.
                    imageRequest.pendingActions.add(successHandler);
                }
            } else {
                // 缓存中没有数据，交给下一个策略
                NetworkStrategy next = new NetworkStrategy();
                imageRequest.pendingActions.add(next);
            }
        } else {
            // With no main cache at all, the request falls back to the network just as on a miss.
            NetworkStrategy next = new NetworkStrategy();
            imageRequest.pendingActions.add(next);
        }
    }

    @Override
    public String getName() {
        return "disk_cache";
    }
}
