package app.core.common.event.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's object-message bus: a posted message reaches every registered listener on the main thread.
 */
public class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    public final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        mainHandler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onEvent(event);
            }
        });
    }
}
