/*
 * Key-value memory cache contract whose put reports success as a boolean.
 */
package app.image.request;

/**
 * 内存缓存
 */
public interface MemoryCache<K, V> {

    V get(K key);

    boolean put(K key, V value);
}
