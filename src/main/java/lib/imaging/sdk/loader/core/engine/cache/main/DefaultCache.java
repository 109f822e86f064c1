package lib.imaging.sdk.loader.core.engine.cache.main;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.image.request.MemoryCache;
import lib.imaging.sdk.loader.core.Cache;

/**
 * A memory cache of bitmaps or byte arrays that drops the least recently used entries past its
 * size in bytes.
 */
public class DefaultCache<V> implements Cache, MemoryCache<String, V> {

    private final LruCache<String, V> entries;

    public DefaultCache(int maxBytes) {
        entries = new LruCache<String, V>(maxBytes) {
            @Override
            protected int sizeOf(String key, V value) {
                return value instanceof Bitmap ? ((Bitmap) value).getByteCount()
                        : ((byte[]) value).length;
            }
        };
    }

    @Override
    public V get(String key) {
        return entries.get(key);
    }

    @Override
    public boolean put(String key, V value) {
        entries.put(key, value);
        return true;
    }
}
