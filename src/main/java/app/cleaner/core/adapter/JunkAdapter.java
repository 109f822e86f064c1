package app.cleaner.core.adapter;

/**
 * Holds the callback type that list helpers such as AppManagerNotifyHelper implement: a tapped
 * item, named by its package.
 */
public class JunkAdapter {

    public interface ItemCallback {
        void onItemClick(String packageName);
    }
}
