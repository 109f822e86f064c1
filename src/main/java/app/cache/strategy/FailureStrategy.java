package app.cache.strategy;

import java.util.List;
import java.util.Map;

import app.sdk.component.image.loader.ImageListener;
import app.image.request.ImageLoader;
import app.image.request.ImageRequest;

/**
 * 失败的响应
 */
public class FailureStrategy extends BaseCacheStrategy {
    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 错误相关信息
     */
    public String errorMessage;

    /**
     * 原异常信息
     */
    public Throwable cause;

    public FailureStrategy(int errorCode, String errorMessage, Throwable cause) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    /**
     * 执行相应操作，并处理相应结果，通常包括以下两个操作:
     * 回调失败请求关联的所有 listener
     * 清空图片加载请求队列相应key的请求
     *
     * @param imageRequest 图片请求
     */
    @Override
    public void process(ImageRequest imageRequest) {

        String cacheKey = imageRequest.cacheKey;
        // This is the same pendingRequests map that DuplicateCheckStrategy fills. A list under
        // this key already contains this request, so the loop reports the error to it as well.
        Map<String, List<ImageRequest>> requestsMap = ImageLoader.getInstance().pendingRequests;

        // Held like DuplicateCheckStrategy's check, so no request joins the list while it is told
        // and dropped.
        synchronized (requestsMap) {
            // 获取相应的请求列表
            List<ImageRequest> imageRequests = requestsMap.get(cacheKey);
            // 若没有相关关联的请求，则回调imageRequest的listener
            if (imageRequests == null) {

                // 若有监听器
                ImageListener listener = imageRequest.listener;
                // When the request was not queued, only its own listener gets the error code,
                // message and cause.
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage, cause);
                }
            } else {
                // 若有相关关联的多个新请求，对每个请求回调callback
                for (ImageRequest imageRequest2 : imageRequests) {
                    ImageListener listener = imageRequest2.listener;
                    // 若有监听器
                    if (listener != null) {
                        listener.onFailure(errorCode, errorMessage, cause);
                    }
                }

                // 清空请求列表, 从map中移除该键值对
                imageRequests.clear();
                // Dropping the key ends the wait, so a later request for it is loaded again rather
                // than joining this failed one.
                requestsMap.remove(cacheKey);
            }
        }
    }

    @Override
    public String getName() {
        return "failed";
    }
}
