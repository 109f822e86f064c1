package app.cache.strategy;

import app.image.request.ImageRequest;

/**
 * 图片加载过程中使用的缓存策略抽象
 */
public interface CacheStrategy {

    /**
     * 处理请求。
     * 具体的缓存获取、错误处理策略
     * 在每个具体类中单独实现
     *
     * @param imageRequest 表示图片加载请求的对象
     */
    void process(ImageRequest imageRequest);

    /**
     * 获取策略名
     *
     * @return 策略的名字
     */
    String getName();
}
