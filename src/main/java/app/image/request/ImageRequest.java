/*
 * Builds one image load from builder fields, filling in defaults, and submits it to the shared
 * loader's executor wrapped in a RequestDispatcher, which runs the queued actions starting with
 * InitialAction. The request carries the state those actions read and write: URL, cache key, cache
 * policy, target size and format, cancel flag and the action queue. Results pass through
 * MainThreadListener, which sets the bitmap on the view only if the view still carries this
 * request's cache key, then forwards to the caller's listener. Failures go through dispatchError,
 * which also notifies every request waiting on the same cache key.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.d.n;
import com.bytedance.sdk.component.d.p;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import app.common.util.log.LogConfig;
import app.sdk.component.image.loader.ImageListener;
import app.sdk.component.image.loader.ImageLogger;
import app.sdk.component.image.loader.ImageResponse;
import app.sdk.component.image.loader.Request;
import app.sdk.component.image.loader.RequestBuilder;
import app.sdk.component.image.loader.RequestMonitor;
import app.cache.strategy.CacheStrategy;
import app.sdk.component.image.loader.action.InitialAction;

/**
 * 图片请求
 */
public class ImageRequest implements Request {

    /**
     * 请求地址
     */
    public String url;
    /**
     * 显示图片
     */
    public WeakReference<ImageView> imageRef;
    /**
     * 缓存key
     */
    public String cacheKey;
    /**
     * 缓存策略
     */
    public CachePolicy cachePolicy;
    /**
     * 标记位
     */
    public String tag;
    public boolean enabled = true;
    /**
     * 回调监听事件
     */
    public ImageListener listener;
    /**
     * 是否取消请求
     */
    public volatile boolean canceled;
    /**
     * 请求队列
     */
    public Queue<CacheStrategy> pendingActions = new LinkedBlockingQueue<>();
    /**
     * 显示缩放样式
     */
    public ImageView.ScaleType scaleType;
    /**
     * 图片色彩
     */
    public Bitmap.Config bitmapConfig;
    /**
     * 图片宽
     */
    public int width;
    /**
     * 图片高
     */
    public int height;
    /**
     * 图片信息类型
     */
    public p resultType;
    /**
     * 是否跳过缓存
     */
    public boolean skipCache;
    public n callbackThread;
    public RequestMonitor monitor;
    /**
     * Bound to the main looper at construction, so view updates and callbacks for n.MAIN run on
     * the UI thread whichever executor thread delivers the result.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Wraps the caller's listener so every result goes through the view-tag check and callback
     * routing; the target view is held weakly, so a pending request does not keep it from being
     * collected.
     */
    public ImageRequest(ImageRequestBuilder builder, RequestDispatcher dispatcher) {
        this.url = builder.url;
        this.listener = new MainThreadListener(builder.listener);
        this.imageRef = new WeakReference<>(builder.target);
        this.cachePolicy = builder.cachePolicy == null ? new CachePolicy(true, true)
                : builder.cachePolicy;
        this.scaleType = builder.scaleType;
        this.bitmapConfig = builder.bitmapConfig;
        this.width = builder.width;
        this.height = builder.height;
        this.resultType = builder.resultType == null ? p.BITMAP : builder.resultType;
        this.callbackThread = builder.callbackThread == null ? n.MAIN : builder.callbackThread;
        this.monitor = builder.monitor;

        // Without a non-empty tag, cacheKey stays null and the view is not tagged, so the equality
        // check in onSuccess cannot match and no bitmap is set on the view.
        if (!TextUtils.isEmpty(builder.tag)) {
            setCacheKey(builder.tag);
            this.tag = builder.tag;
        }
        this.skipCache = builder.skipCache;

        // Seeds the queue so the dispatcher always has a first step; later steps are whatever the
        // actions enqueue, run in FIFO order.
        pendingActions.add(new InitialAction());

    }

    /**
     * The view tag is overwritten on each call, so the latest request for a view wins the check in
     * onSuccess; if the view has already been collected, only the field is set.
     */
    public void setCacheKey(String cacheKey) {
        // 给 ImageView 打上标记，回调时用于校验
        if (imageRef != null && imageRef.get() != null) {
            imageRef.get().setTag(1094453505, cacheKey);
        }
        this.cacheKey = cacheKey;
    }

    /**
     * Returns at once after submitting; if the loader has no executor, the request never runs and
     * no callback fires. Exceptions raised while submitting are logged to Android's log and, when
     * set, to LogConfig.logger, but are not passed to the listener.
     */
    public static Request process(ImageRequest imageRequest) {
        if (imageRequest == null) {
            throw new NullPointerException();
        }
        try {
            ExecutorService executorService = ImageLoader.getInstance()
                    .getExecutor();
            if (executorService != null) {
                executorService.submit(new RequestDispatcher(imageRequest));
            }
        } catch (Exception e) {
            Log.e("ImageRequest", e.getMessage());
            String message = e.getMessage();
            ImageLogger logger = LogConfig.logger;
            if (logger != null) {
                logger.logError(message);
            }
        }
        return imageRequest;
    }

    /**
     * Reports a failure under the request's cache key. With no waiting list for that key, only
     * this request's listener hears it; otherwise every request in the list is notified and the
     * list is removed, so a later request for the key starts fresh.
     */
    public static void dispatchError(ImageRequest request, int code, String message,
            Throwable throwable) {
        String cacheKey = request.cacheKey;
        Map<String, List<ImageRequest>> maps = ImageLoader.getInstance().pendingRequests;
        // Held like DuplicateCheckStrategy's check, so no request joins the list while it is told
        // and dropped.
        synchronized (maps) {
            List<ImageRequest> requests = maps.get(cacheKey);
            if (requests == null) {
                if (request.listener != null) {
                    request.listener.onFailure(code, message, throwable);
                }
            } else {
                // 通知所有等待同一 key 的请求
                for (ImageRequest r : requests) {
                    if (r.listener != null) {
                        r.listener.onFailure(code, message, throwable);
                    }
                }
                requests.clear();
                maps.remove(cacheKey);
            }
        }
        // Emptying this request's queue makes the dispatcher's next poll return null, which ends
        // its loop once the current action returns.
        request.pendingActions.clear();
    }

    /**
     * Non-static inner class that reads the outer request's imageRef, resultType, cacheKey,
     * callbackThread and mainHandler when a result arrives.
     */
    public class MainThreadListener implements ImageListener {

        public ImageListener delegate;

        public MainThreadListener(ImageListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(final ImageResponse response) {
            // 多次请求同一个ImageView，只处理最新的一次
            final ImageView imageView = imageRef.get();
            // Example: a view is requested for key A and then for key B, so its tag becomes B;
            // when A's response arrives, the tag B does not equal A and the stale bitmap is
            // dropped.
            if (imageView != null && resultType == p.BITMAP) {
                Object taggedUrl = imageView.getTag(1094453505);
                boolean isTagged = taggedUrl != null && taggedUrl.equals(cacheKey);
                if (isTagged) {
                    // The cast relies on response.data being a Bitmap whenever resultType is
                    // p.BITMAP.
                    final Bitmap bitmap = (Bitmap) response.data;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
            // With n.MAIN the delegate runs from a runnable posted after the view update, so it
            // sees the bitmap already set; otherwise it runs synchronously on the delivering
            // thread, possibly before the view update.
            if (callbackThread == n.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(response);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(response);
                }
            }
        }

        @Override
        public void onFailure(final int code, final String message, final Throwable throwable) {
            if (callbackThread == n.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailure(code, message, throwable);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFailure(code, message, throwable);
                }
            }
        }
    }

    public static class ImageRequestBuilder implements RequestBuilder {

        public String url;
        public String tag;
        public ImageListener listener;
        public ImageView target;
        public CachePolicy cachePolicy;
        public ImageView.ScaleType scaleType;
        public Bitmap.Config bitmapConfig;
        public int width;
        public int height;
        public boolean skipCache;
        public p resultType;
        public n callbackThread;
        public RequestMonitor monitor;

        /**
         * Sets the target and starts the load in one step; the returned Request is the same
         * ImageRequest that was submitted.
         */
        public Request into(ImageView imageView) {
            this.target = imageView;
            ImageRequest imageRequest = new ImageRequest(this, null);
            return ImageRequest.process(imageRequest);
        }
    }

}
