package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Provides a shared zero-length Continuation array, which can be reused because it can never
 * change.
 */
public abstract class EmptyArrays {
    public static final Continuation[] EMPTY = new Continuation[0];
}
