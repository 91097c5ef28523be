package unnamed;

/**
 * Each callback receives the LifecycleCallbacks2 that was added or removed.
 */
public interface ItemChangeListener {
    void onItemAdded(LifecycleCallbacks2 callbacks);

    void onItemRemoved(LifecycleCallbacks2 callbacks);
}
