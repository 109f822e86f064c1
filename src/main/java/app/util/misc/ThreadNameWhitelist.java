package app.util.misc;

/** Runtime threads (names or name prefixes) left out of AppUtils.getThreadStacksJson. */
public class ThreadNameWhitelist {
    public static final String[] names = {
            "FinalizerDaemon", "FinalizerWatchdogDaemon", "ReferenceQueueDaemon", "HeapTaskDaemon",
            "Signal Catcher", "Jit thread pool", "Profile Saver", "Binder:"
    };
}
