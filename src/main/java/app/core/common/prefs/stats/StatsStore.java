package app.core.common.prefs.stats;

import com.appkit.lib.data.event.RxBus;

// Posts on the string-keyed bus under the name MainActivity uses.
public class StatsStore {

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
