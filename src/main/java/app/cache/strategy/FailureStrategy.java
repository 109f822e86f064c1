package app.cache.strategy;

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
        // The dispatcher's own error path does exactly this; this strategy is always the last
        // action, so the pending actions it also clears are already empty.
        ImageRequest.dispatchError(imageRequest, errorCode, errorMessage, cause);
    }

    @Override
    public String getName() {
        return "failed";
    }
}
