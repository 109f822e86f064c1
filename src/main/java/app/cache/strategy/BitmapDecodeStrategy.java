/*
 * Decodes image bytes into a Bitmap sized for the request, then queues the next step on the
 * request's pendingActions. If decoding yields null, that step is a FailureStrategy with code
 * 1002; otherwise it is a SuccessStrategy carrying the bitmap and the preserved flag. When the
 * cache policy allows it, a decoded bitmap is also stored in ImageLoader's memory cache under the
 * request's cacheKey.
 */
package app.cache.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.image.request.ImageLoader;
import app.image.request.ImageRequest;

/**
 * 将图片数据解码为 bitmap 的策略
 */
public class BitmapDecodeStrategy extends BaseCacheStrategy {

    public byte[] data;

    /**
     * Handed on to the success step.
     */
    public boolean preserved;

    public BitmapDecodeStrategy(byte[] data, boolean preserved) {
        this.data = data;
        this.preserved = preserved;
    }

    @Override
    public void process(ImageRequest imageRequest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int width = imageRequest.width;
        int height = imageRequest.height;
        // With a requested size, the image is subsampled by powers of two while it stays at least
        // that large.
        if (width > 0 || height > 0) {
            // This first decode only fills outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Example: a 4000x3000 image with width 900 and height 0. 2000 >= 900 gives sample 2,
            // and 1000 >= 900 gives sample 4. At 500 < 900 the loop stops, so the result is
            // 1000x750. A side of zero or less puts no limit on the sample.
            while ((width <= 0 || options.outWidth / (sample * 2) >= width)
                    && (height <= 0 || options.outHeight / (sample * 2) >= height)) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        if (imageRequest.bitmapConfig != null) {
            options.inPreferredConfig = imageRequest.bitmapConfig;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A null result means BitmapFactory could not decode the bytes; nothing is cached in that
        // case.
        if (bitmap == null) {
            imageRequest.pendingActions.add(new FailureStrategy(1002, "decode failed", null));
            return;
        }
        if (imageRequest.cachePolicy.memoryCacheEnabled) {
            ImageLoader.getInstance().memoryCache.put(imageRequest.cacheKey, bitmap);
        }
        imageRequest.pendingActions.add(new SuccessStrategy<>(bitmap, preserved));
    }

    @Override
    public String getName() {
        return "decode";
    }
}
