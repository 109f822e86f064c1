/*
 * Collapses concurrent loads of the same cacheKey: each request joins a shared list in the
 * loader's pendingRequests map, and only the first in that list goes on to MemoryCacheStrategy.
 * Later requests queue nothing and wait until SuccessStrategy notifies every listener in the list
 * and removes the entry.
 */
package app.cache.strategy;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.image.request.ImageLoader;
import app.image.request.ImageRequest;

/**
 * 检查是否存在重复请求的策略
 */
public class DuplicateCheckStrategy extends BaseCacheStrategy {
    /**
     * 检查是否已经存在image加载请求, 从而避免重复请求
     * 如果不存在，执行后续操作
     * 存在，等待已有请求完成的回调
     *
     * @param imageRequest 表示图片加载请求的对象
     */
    @Override
    public void process(ImageRequest imageRequest) {
        String cacheKey = imageRequest.cacheKey;
        Map<String, List<ImageRequest>> imageRequests = ImageLoader.getInstance().pendingRequests;
        // 用于检测map有无正在加载的请求
        synchronized (imageRequests) {

            List<ImageRequest> requests = imageRequests.get(cacheKey);
            // 没有正在加载的对应请求
            if (requests == null) {
                // 创建一个列表，用于加入该新imageRequest
                requests = new LinkedList<>();
                // 将该新list加入map, key为cacheKey
                imageRequests.put(cacheKey, requests);
            }

            // 将该新imageRequest加入对应列表
            requests.add(imageRequest);
            // The size is 1 only for the request that created the list; a second request for the
            // same key sees 2 and stops here.
            if (requests.size() <= 1) {
                // 列表中只有当前请求时，继续执行后续策略
                imageRequest.pendingActions.add(new MemoryCacheStrategy());
            }
        }
    }

    @Override
    public String getName() {
        return "check_duplicate";
    }

}
