/*
 * Returns a new ItemSource2 on each call to create.
 */
package unnamed;

public class ItemFactory {
    public ItemSource2 create() {
        return new ItemSource2();
    }
}
