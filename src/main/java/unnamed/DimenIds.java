package unnamed;

/**
 * Holds two integer dimension identifiers as compile-time constants, one apart.
 */
public abstract class DimenIds {
  public static final int dimenId = 2131165316;

  public static final int nextDimenId = 2131165317;
}
