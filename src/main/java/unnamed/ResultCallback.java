package unnamed;

/**
 * Receives the result of an asynchronous call.
 */
public interface ResultCallback<R> {

    /**
     * Called when the result is ready.
     */
    void onResult(R result);
}
