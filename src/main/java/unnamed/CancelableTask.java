package unnamed;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

/**
 * Extends Job with access to a CancellationException.
 */
public interface CancelableTask extends Job {
    CancellationException getCancellation();
}
