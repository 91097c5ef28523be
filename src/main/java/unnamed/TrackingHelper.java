package unnamed;

import java.util.ArrayList;

/**
 * The queue of the rows' compare-status fetches (CompareTask). While paused (the list is being
 * dragged) tasks wait and run on resume; release drops the waiting tasks and stops the running
 * ones from reporting back.
 */
public class TrackingHelper {
    private final ArrayList<CompareTask> waiting = new ArrayList<>();
    private final ArrayList<CompareTask> started = new ArrayList<>();
    private boolean paused;
    private boolean released;

    public void enqueue(CompareTask task) {
        if (released) return;
        if (paused) {
            waiting.add(task);
        } else {
            start(task);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        ArrayList<CompareTask> tasks = new ArrayList<>(waiting);
        waiting.clear();
        for (CompareTask task : tasks) start(task);
    }

    public void release() {
        released = true;
        waiting.clear();
        for (CompareTask task : started) task.cancel();
        started.clear();
    }

    private void start(CompareTask task) {
        started.add(task);
        task.run();
    }
}
