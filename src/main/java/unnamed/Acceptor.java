/*
 * Contract for a callback that receives one value per call.
 */
package unnamed;

public interface Acceptor<T> {
    void accept(T value);
}
