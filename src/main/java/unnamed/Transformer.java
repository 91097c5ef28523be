/*
 * Maps a value of type E to a result of type F.
 */
package unnamed;

public interface Transformer<E, F> {
    F apply(E data);

    @Override
    boolean equals(Object object);
}
