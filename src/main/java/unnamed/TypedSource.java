package unnamed;

/**
 * Marker interface that extends DataSource and adds no members.
 */
public interface TypedSource extends DataSource {}
