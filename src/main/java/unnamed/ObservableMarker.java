package unnamed;

/**
 * Marker interface extending {@link ValueSource}.
 */
public interface ObservableMarker extends ValueSource {

}
