package app.image.request;

/**
 * 请求回调
 */
public interface Callback<K, V> {
    /**
     * 回调成功
     */
    void onSuccess(K key, V value);

    /**
     * 回调失败
     */
    void onFailure(K key, V value);
}
