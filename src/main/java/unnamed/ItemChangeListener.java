package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Each callback receives the LifecycleListener that was added or removed.
 */
public interface ItemChangeListener {
    void onItemAdded(LifecycleListener callbacks);

    void onItemRemoved(LifecycleListener callbacks);
}
