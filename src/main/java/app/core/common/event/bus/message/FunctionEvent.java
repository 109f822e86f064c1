package app.core.common.event.bus.message;

import com.velrator.mobile.utils.Config;

// Asks the main screen to open a function.
public class FunctionEvent {
    public Config.FUNCTION function;
}
