/*
 * Gives subclasses a no-argument constructor that passes null, false and 0 defaults to
 * AbstractBottomSheet.
 */
package unnamed;

public abstract class BaseBottomSheet extends AbstractBottomSheet {
    protected BaseBottomSheet() {
        super(null, null, null, false, false, null, 0);
    }
}
