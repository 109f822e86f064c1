package app.rx.transform.support;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The compose step of the app's Single chains: results are delivered on the main thread.
 */
public class RxTransformers {

    public static <T> MainThread<T> wrap() {
        return new MainThread<>();
    }

    // Composes into Single and Flowable (a repeated Single) chains alike.
    public static class MainThread<T> implements SingleTransformer<T, T>, FlowableTransformer<T, T> {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static <T> SingleTransformer<T, T> bind() {
        return wrap();
    }
}
