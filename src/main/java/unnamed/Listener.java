package unnamed;

public interface Listener {

  void addCallback(Callback callback);

  /**
   * Declares no methods; addCallback accepts it only as a type.
   */
  interface Callback {}
}
