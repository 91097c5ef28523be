/*
 * Fans the onStart, onStop and onDestroy callbacks out to registered LifecycleTarget listeners.
 * The listeners are held in a weakly keyed set, so registration alone does not keep them
 * reachable. Each dispatch loops over CollectionUtils.snapshot of the set rather than the set
 * itself.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListeners implements LifecycleCallbacks2 {
  /**
   * Listeners that are equal are stored once. An entry disappears after its listener becomes
   * otherwise unreachable.
   */
  private final Set listeners = Collections.newSetFromMap(new WeakHashMap());

  public void clear() {
    listeners.clear();
  }

  public List getListeners() {
    return CollectionUtils.snapshot(listeners);
  }

  public void add(LifecycleTarget listener) {
    listeners.add(listener);
  }

  public void remove(LifecycleTarget listener) {
    listeners.remove(listener);
  }

  @Override
  public void onDestroy() {
    // Iteration order comes from WeakHashMap, so listeners are not called in the order they were
    // registered.
    for (LifecycleTarget lifecycleListener : (List<LifecycleTarget>) CollectionUtils.snapshot(listeners)) {
      lifecycleListener.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (LifecycleTarget lifecycleListener : (List<LifecycleTarget>) CollectionUtils.snapshot(listeners)) {
      lifecycleListener.onStart();
    }
  }

  @Override
  public void onStop() {
    for (LifecycleTarget lifecycleListener : (List<LifecycleTarget>) CollectionUtils.snapshot(listeners)) {
      lifecycleListener.onStop();
    }
  }
}
