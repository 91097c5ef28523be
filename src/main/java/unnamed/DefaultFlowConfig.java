/*
 * Concrete LockFreeStateHolder built by passing false to its superclass constructor.
 */
package unnamed;

public final class DefaultFlowConfig extends LockFreeStateHolder {
    public DefaultFlowConfig() {
        super(false);
    }
}
