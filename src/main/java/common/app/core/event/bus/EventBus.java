package common.app.core.event.bus;

import app.core.common.event.bus.ActivityRegistry;

// The object-message bus under the name WelraVikActivity uses.
public class EventBus {

    public static ActivityRegistry getInstance() {
        return ActivityRegistry.getInstance();
    }
}
