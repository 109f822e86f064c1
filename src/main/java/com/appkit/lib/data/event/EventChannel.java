package com.appkit.lib.data.event;

import io.reactivex.Observable;

// Observes the string-keyed bus under the name FragmentHome uses.
public class EventChannel {

    public static Observable<Object> observe(String key) {
        return RxBus.observe(key);
    }
}
