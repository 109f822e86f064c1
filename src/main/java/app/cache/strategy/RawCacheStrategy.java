/*
 * Reads a request's bytes from the disk cache by its tag and queues one follow-up action:
 * DiskCacheStrategy on a miss, otherwise a success or bitmap-decode step chosen from the data's
 * format and the request's resultType.
 */
package app.cache.strategy;

import com.bytedance.sdk.component.d.p;

import lib.imaging.sdk.loader.core.DiskCache;
import app.image.request.ImageLoader;
import app.image.request.ImageRequest;
import lib.imaging.sdk.loader.core.engine.cache.disk.DefaultDiskCache;

/**
 * 从没有经过处理的原始缓存中读取数据
 */
public class RawCacheStrategy extends BaseCacheStrategy {
    @Override
    public void process(ImageRequest imageRequest) {
        String key = imageRequest.tag;
        p resultType = imageRequest.resultType;

        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        // The cast assumes the disk cache is a DefaultDiskCache; a different implementation fails
        // the cast, and a null one fails the get call.
        byte[] data = (byte[]) ((DefaultDiskCache) cache).get(key);
        // 原始缓存中没有数据，改用磁盘缓存策略
        if (data == null) {
            imageRequest.pendingActions.add(new DiskCacheStrategy());
        } else {
            // Raw-format bytes pass through undecoded with the preserved flag set, even when
            // resultType is p.BITMAP.
            if (NetworkStrategy.isRawFormat(data)) {
                // 将数据封装到操作中
                SuccessStrategy<byte[]> success = new SuccessStrategy<>(data, true);
                imageRequest.pendingActions.add(success);
            } else if (resultType == p.BITMAP) {
                // bitmap类型，需要从原始数据中解码
                BitmapDecodeStrategy successHandler = new BitmapDecodeStrategy(data, true);
                imageRequest.pendingActions.add(successHandler);
            } else {
                // Any other result type receives the bytes as they are, with preserved left false.
                SuccessStrategy<byte[]> success = new SuccessStrategy<>(data);
                imageRequest.pendingActions.add(success);
            }
        }
    }

    @Override
    public String getName() {
        return "raw_cache";
    }
}
