/*
 * Declares four no-argument hooks: created, paused, resumed and destroyed.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onCreated();

    void onPaused();

    void onResumed();

    void onDestroyed();
}
