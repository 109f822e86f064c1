package app.cleaner.core.adapter;

/**
 * Holds the callback type that list helpers such as AppManagerNotifyHelper implement; it asks for
 * no method.
 */
public class JunkAdapter {

    public interface ItemCallback {
    }
}
