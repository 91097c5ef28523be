/*
 * A Callable whose call declares no checked exceptions.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ResultTask<T> extends Callable<T> {
    @Override
    T call();
}
