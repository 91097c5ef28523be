package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the rows' compare-status jobs one after another, off the main thread, until disposed.
 */
public class CompareJobRunner {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(CompareStatusJob job) {
        if (!executor.isShutdown()) {
            executor.execute(job);
        }
    }

    /**
     * Drops the jobs still waiting; a job already running finishes, but its result is not
     * delivered.
     */
    public void dispose() {
        executor.shutdownNow();
    }
}
