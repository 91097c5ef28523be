/*
 * Callback with a single method that receives one Result value.
 */
package unnamed;

public interface ResultCallback2 {
    void accept(Result result);
}
