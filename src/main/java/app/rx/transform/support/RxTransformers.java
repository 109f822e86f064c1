package app.rx.transform.support;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The compose step of the app's Single chains: results are delivered on the main thread.
 */
public class RxTransformers {

    public static <T> SingleTransformer<T, T> wrap() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> bind() {
        return wrap();
    }
}
