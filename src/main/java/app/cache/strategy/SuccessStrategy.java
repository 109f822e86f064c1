package app.cache.strategy;

import java.util.List;
import java.util.Map;

import app.sdk.component.image.loader.ImageListener;
import app.sdk.component.image.loader.ImageResponse;
import app.image.request.ImageLoader;
import app.image.request.ImageRequest;
import lib.imaging.sdk.loader.core.options.ImageOptions;

/**
 * 成功的响应
 *
 * @param <T> 成功返回的结果
 */
public class SuccessStrategy<T> extends BaseCacheStrategy {

    /**
     * 成功结果
     */
    public T value;

    /**
     * 构造时传入的标志位
     */
    public boolean preserved;

    /**
     * 请求选项信息
     */
    public ImageOptions options;

    public SuccessStrategy(T value) {
        this.value = value;
    }

    public SuccessStrategy(T value, boolean preserved) {
        this.value = value;
        this.preserved = preserved;
    }

    public SuccessStrategy(T value, ImageOptions options) {
        this.value = value;
        this.options = options;
    }

    public SuccessStrategy(T value, ImageOptions options, boolean preserved) {
        this.value = value;
        this.options = options;
        this.preserved = preserved;
    }

    /**
     * 执行相应操作，并处理相应结果，通常包括以下两个操作:
     * 回调成功请求关联的所有 listener
     * 清空图片加载请求队列相应key的请求
     *
     * @param imageRequest 请求
     */
    @Override
    public void process(ImageRequest imageRequest) {
        String cacheKey = imageRequest.cacheKey;
        Map<String, List<ImageRequest>> imageRequestsMap = ImageLoader.getInstance().pendingRequests;

        // The list exists only while DuplicateCheckStrategy has queued requests for this key. It
        // already holds this request, so the loop below calls each waiting listener once, this one
        // included.
        // Held like DuplicateCheckStrategy's check, so no request joins the list while it is told
        // and dropped.
        synchronized (imageRequestsMap) {
            List<ImageRequest> imageRequests = imageRequestsMap.get(cacheKey);
            // 若没有相关联的新请求
            if (imageRequests == null) {
                // 则回调目标图片加载请求的listener
                ImageListener listener = imageRequest.listener;
                // With no list, this request was never queued, so only its own listener is told. A
                // null listener means nobody is notified.
                if (listener != null) {
                    ImageResponse<T> response = new ImageResponse<>();
                    response.data = value;
                    listener.onSuccess(response);
                }
            } else {
                // 若有相关联的多个新请求, 回调新请求的listener
                for (ImageRequest waitingRequest : imageRequests) {
                    ImageListener listener = waitingRequest.listener;
                    if (listener != null) {
                        ImageResponse<T> response = new ImageResponse<>();
                        response.data = value;
                        listener.onSuccess(response);
                    }
                }
                // 清空请求列表, 从map中移除该键值对
                imageRequests.clear();
                // Removing the key lets the next request for it start a fresh load instead of
                // waiting on this finished one.
                imageRequestsMap.remove(cacheKey);
            }
        }

    }

    @Override
    public String getName() {
        return "success";
    }
}
