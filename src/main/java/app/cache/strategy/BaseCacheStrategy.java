package app.cache.strategy;

/**
 * 缓存策略的空抽象基类
 */
public abstract class BaseCacheStrategy implements CacheStrategy {
}
