package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.core.ContextHolder;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.imaging.sdk.loader.core.Cache;
import lib.imaging.sdk.loader.core.DiskCache;
import lib.imaging.sdk.loader.core.engine.cache.disk.DefaultDiskCache;
import lib.imaging.sdk.loader.core.engine.cache.main.DefaultCache;

/**
 * Holds what all image requests share: the worker threads, the requests waiting on each cache
 * key, and the caches.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    /**
     * Requests waiting on one load, by cache key.
     */
    public final Map<String, List<ImageRequest>> pendingRequests =
            Collections.synchronizedMap(new HashMap<String, List<ImageRequest>>());
    /**
     * Decoded bitmaps by cache key.
     */
    public final MemoryCache<String, Bitmap> memoryCache =
            new DefaultCache<>((int) (Runtime.getRuntime().maxMemory() / 8));
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Cache cache = new DefaultCache<byte[]>(4 * 1024 * 1024);
    private final DiskCache diskCache;

    private ImageLoader(Context context) {
        diskCache = new DefaultDiskCache(new File(context.getCacheDir(), "image"));
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // Requests carry no Context, so the loader takes the running application's.
                    instance = new ImageLoader(ContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Cache getCache() {
        return cache;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
