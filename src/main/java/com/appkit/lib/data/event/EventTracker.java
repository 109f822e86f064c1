package com.appkit.lib.data.event;

// Posts on the string-keyed bus under the name FragmentWifi uses.
public class EventTracker {

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
