/*
 * Receives each message posted to ActivityRegistry, on the main thread.
 */
package app.core.common.event.bus;

public interface EventListener {
    void onEvent(Object event);
}
