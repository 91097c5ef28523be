package unnamed;

import org.reactivestreams.Subscription;

/**
 * Requests the maximum number of items from each accepted upstream.
 */
public enum RequestMaxSubscriber implements Acceptor {
    INSTANCE;


    /**
     * Request the maximum number of items from the source.
     * @param subscription the subscription to request the maximum from
     */
    public void requestMax(Subscription subscription) {
        // Long.MAX_VALUE requests an unbounded amount, so upstream can emit without further
        // requests.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void accept(Object o) {
        // Anything that is not a Subscription fails here with ClassCastException.
        requestMax((Subscription) o);
    }

}
