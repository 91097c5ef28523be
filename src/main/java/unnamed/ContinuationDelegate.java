/*
 * Wraps a continuation so that it reports a different coroutine context. Resumption passes
 * straight to the wrapped continuation. The caller frame is the wrapped one when it is a stack
 * frame, so the frame chain continues through the wrapper.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

final class ContinuationDelegate implements Continuation, CoroutineStackFrame {
    private final Continuation delegate;
    private final CoroutineContext context;

    public ContinuationDelegate(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        // A delegate that is not a stack frame ends the chain here with null.
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame)delegate : null;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
