package app.core.module.event.bus;

import java.util.List;

import app.core.common.event.bus.ActivityRegistry;
import app.core.common.event.bus.EventListener;

// The object-message bus under the name FragmentHome uses; it shares ActivityRegistry's listeners.
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    public final List<EventListener> listeners = ActivityRegistry.getInstance().listeners;

    public static RxBus getInstance() {
        return INSTANCE;
    }
}
