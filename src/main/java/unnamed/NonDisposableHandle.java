/*
 * Shared no-op handle: dispose does nothing, getParent returns null, and childCancelled always
 * returns false, so it never takes over a child's cancellation.
 */
package unnamed;

public final class NonDisposableHandle implements Listener, ChildJob {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    private NonDisposableHandle() {
    }

    @Override
    public boolean childCancelled(Throwable th) {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public ParentJob getParent() {
        return null;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
