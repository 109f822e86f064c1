/*
 * All posts go through one serialized subject and each observer filters by key, so posts may come
 * from any thread.
 */
package com.appkit.lib.data.event;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's string-keyed event bus: a value posted under a key reaches every observer of that key,
 * on the main thread.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * As a PublishSubject it keeps nothing, so an observer gets only values posted after it
     * subscribes.
     */
    public final Subject<Pair<String, Object>> subject = PublishSubject.<Pair<String, Object>>create().toSerialized();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static Observable<Object> observe(String key) {
        return INSTANCE.toObservable(key);
    }

    public Observable<Object> toObservable(String key) {
        // Keys are matched with equals; observers of other keys never see the value.
        return subject.filter(event -> event.first.equals(key)).map(event -> event.second)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void post(String key, Object value) {
        subject.onNext(new Pair<>(key, value));
    }

    public void putValue(String key, Object value) {
        // Same as post, as is track.
        post(key, value);
    }

    public void track(String key, Object value) {
        post(key, value);
    }
}
