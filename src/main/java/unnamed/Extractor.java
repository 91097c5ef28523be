/*
 * Abstract contract that tests whether an object matches and splits a matching object into an
 * array of Subject values.
 */
package unnamed;

public abstract class Extractor {

    public abstract boolean matches(Object subject);

    public abstract Subject[] split(Object subject);
}
