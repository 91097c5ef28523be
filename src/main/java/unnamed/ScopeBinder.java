package unnamed;

/**
 * Binds a class to a scope and returns a ScopeBinder.
 */
public interface ScopeBinder {

  public ScopeBinder bind(final Class parent, final Scope scope);
}
