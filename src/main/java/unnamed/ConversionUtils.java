/*
 * Helpers around CancellableContinuation: one attaches a wrapped listener, the other returns a
 * continuation for a delegate and reuses a provider's session while it is active.
 */
package unnamed;

public abstract class ConversionUtils {

    public static final void addObserver(CancellableContinuation continuation, Listener listener) {
        continuation.addListener(new ListenerWrapper(listener));
    }

    public static final CancellableContinuationImpl wrapAsSession(Continuation delegate) {
        CancellableContinuationImpl session;
        if (delegate instanceof SessionProvider) {
            session = ((SessionProvider) delegate).getSession();
            if (session == null || !session.isActive()) {
                session = null;
            }

            // A missing or inactive session is replaced by a new one built with 2, while delegates
            // that are not providers get 1.
            if (session == null) {
                session = new CancellableContinuationImpl(delegate, 2);
            }
        } else {
            session = new CancellableContinuationImpl(delegate, 1);
        }

        return session;
    }
}
