package app.core.module.util.rx;

import com.appkit.lib.data.event.RxBus;

// Posts on the string-keyed bus under the name FragmentHome uses.
public class EventPoster {

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
