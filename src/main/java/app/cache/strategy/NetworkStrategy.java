/*
 * Downloads a request's url with HttpURLConnection, stores the bytes in ImageLoader's byte cache
 * and disk cache under the request's tag, then queues the next step. GIF data gets a success
 * carrying the raw bytes; a request for a BITMAP gets BitmapDecodeStrategy; anything else gets a
 * success carrying the bytes. A non-200 response queues a FailureStrategy with the HTTP code and
 * message, and an IOException queues one with code 1004, without caching.
 */
package app.cache.strategy;

import com.bytedance.sdk.component.d.p;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.image.request.ImageLoader;
import app.image.request.ImageRequest;
import lib.imaging.sdk.loader.core.engine.cache.disk.DefaultDiskCache;
import lib.imaging.sdk.loader.core.engine.cache.main.DefaultCache;

/**
 * 从网络下载图片的策略
 */
public class NetworkStrategy extends BaseCacheStrategy {

    /**
     * GIF data stays as bytes even when a bitmap is asked for, since a Bitmap would lose its
     * frames.
     */
    public static boolean isRawFormat(byte[] data) {
        // Needs at least three bytes, and the first three must be the ASCII letters G, I, F;
        // shorter data never counts as raw.
        return data.length > 2 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    @Override
    public void process(ImageRequest imageRequest) {
        byte[] data;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageRequest.url).openConnection();
            // Each timeout is 10 seconds. A stalled connection or read then throws a timeout,
            // which is an IOException, and ends in the 1004 failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                imageRequest.pendingActions.add(
                        new FailureStrategy(code, connection.getResponseMessage(), null));
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Copies 8192-byte chunks until read returns -1, so the whole body is held in
                // memory before it is cached.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            data = out.toByteArray();
        } catch (IOException e) {
            imageRequest.pendingActions.add(new FailureStrategy(1004, e.getMessage(), e));
            return;
        } finally {
            // finally also runs on both early returns, so the connection is disconnected on every
            // path.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The byte caches are keyed by the request's tag, while the decode step's memory cache
        // uses cacheKey.
        String key = imageRequest.tag;
        ImageLoader loader = ImageLoader.getInstance();
        ((DefaultCache<byte[]>) loader.getCache()).put(key, data);
        ((DefaultDiskCache) loader.getDiskCache()).put(key, data);
        // The same choice as the cache steps make for data they find.
        if (isRawFormat(data)) {
            // preserved is passed as true for network results, both here and in the decode step
            // below.
            imageRequest.pendingActions.add(new SuccessStrategy<>(data, true));
        } else if (imageRequest.resultType == p.BITMAP) {
            imageRequest.pendingActions.add(new BitmapDecodeStrategy(data, true));
        } else {
            imageRequest.pendingActions.add(new SuccessStrategy<>(data));
        }
    }

    @Override
    public String getName() {
        return "network";
    }
}
