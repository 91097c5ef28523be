/*
 * Extracts a wrapper's value as a ParsedPayload, requiring the value to be non-null.
 */
package unnamed;

public abstract class ResultUnwrapper implements Marker {
    public static ParsedPayload unwrap(ResponseWrapper wrapper) {
        return (ParsedPayload) Checks.checkNotNull(wrapper.getValue());
    }
}
