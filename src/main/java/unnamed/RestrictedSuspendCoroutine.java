package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Continuation base whose context is always the empty coroutine context. The constructor throws
 * IllegalArgumentException when a non-null completion carries any other context.
 */
public abstract class RestrictedSuspendCoroutine extends BaseContinuation {
    public RestrictedSuspendCoroutine(Continuation completion) {
        super(completion);
        // The check compares against the singleton by identity; a null completion passes.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
