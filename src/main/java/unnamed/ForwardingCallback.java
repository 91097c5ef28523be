/*
 * Adapts ResultCallback4 by passing each onResult call unchanged to SessionState.handleResult.
 */
package unnamed;

final class ForwardingCallback implements ResultCallback4 {
    public final SessionState delegate;

    public ForwardingCallback(SessionState delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(WidgetRef widgetRef, int resultCode) {
        this.delegate.handleResult(widgetRef, resultCode);
    }
}
