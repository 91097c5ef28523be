/*
 * Read-only view of an item's flags, price filter, source and store.
 */
package unnamed;

public interface ItemState extends BaseFacade {
    boolean isActive();

    boolean isSelected();

    PriceFilter getFilter();

    boolean isExpanded();

    ItemSource getSource();

    StoreInfo getStore();
}
