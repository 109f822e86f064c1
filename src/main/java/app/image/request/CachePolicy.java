/*
 * Two public flags per request, one for memory-cache use and one for disk reading; a request built
 * without a policy gets both set to true.
 */
package app.image.request;

/**
 * 缓存策略
 */
public class CachePolicy {

    /**
     * 是否使用内存缓存
     */
    public boolean memoryCacheEnabled;
    /**
     * 是否从硬盘读取
     */
    public boolean diskCacheEnabled;

    public CachePolicy(boolean memoryCacheEnabled, boolean diskCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
        this.diskCacheEnabled = diskCacheEnabled;
    }
}
