/*
 * Declares a Listener with a childCancelled hook and a parent Job getter.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface ChildJob extends Listener {
    public boolean childCancelled(Throwable cause);
    public Job getParent();
}
