/*
 * Calls onStart on each listener as soon as it is added, and removal does nothing.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

class StartObserver implements ItemChangeListener {

    @Override
    public void onItemAdded(LifecycleListener item) {
        item.onStart();
    }

    @Override
    public void onItemRemoved(LifecycleListener item) {
    }
}
