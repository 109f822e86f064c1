package com.cleaner.core.message.bus;

import app.core.common.event.bus.ActivityRegistry;

// The object-message bus under the name JunkFileActivity uses.
public class AppEventBus {

    public static ActivityRegistry getInstance() {
        return ActivityRegistry.getInstance();
    }
}
