/*
 * Runs one ImageRequest's queued actions in order on an executor thread, stopping when the queue
 * empties or the request is canceled. The optional monitor gets a start call and an end call
 * around each action. Cancellation is reported as error 1003 and any thrown Throwable as error
 * 2000, both through ImageRequest.dispatchError.
 */
package app.image.request;

import app.cache.strategy.CacheStrategy;

/**
 * 请求分发器
 */
public class RequestDispatcher implements Runnable {

    public final ImageRequest request;

    public RequestDispatcher(ImageRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // canceled is read only between actions, so an action that is already running finishes
            // before cancellation takes effect.
            while (!request.canceled) {
                CacheStrategy action = request.pendingActions.poll();
                if (action == null) {
                    break;
                }
                if (request.monitor != null) {
                    request.monitor.onActionStart(action.getName(), request);
                }
                action.process(request);
                if (request.monitor != null) {
                    request.monitor.onActionEnd(action.getName(), request);
                }
            }
            // 请求被取消时回调错误
            if (request.canceled) {
                ImageRequest.dispatchError(request, 1003, "canceled", null);
            }
        } catch (Throwable e) {
            ImageRequest.dispatchError(request, 2000, e.getMessage(), e);
            if (request.monitor != null) {
                // On this path the failing action gets no end call under its own name; the monitor
                // sees "exception" instead.
                request.monitor.onActionEnd("exception", request);
            }
        }
    }
}
