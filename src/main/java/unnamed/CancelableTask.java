package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Extends Task3 with access to a CancellationException.
 */
public interface CancelableTask extends Task3 {
    CancellationException getCancellation();
}
