/*
 * Declares completion, error and subscription callbacks for a Reactive Streams consumer.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface ResultCallback3 {

    public void onComplete();

    public void onError(Throwable t);

    public void onSubscribe(Subscription subscription);
}
