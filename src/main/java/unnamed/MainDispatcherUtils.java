/*
 * Error helpers built around resolveError, which never returns normally: a non-null cause is
 * rethrown unchecked, and a null one raises the missing-Main-dispatcher IllegalStateException.
 */
package unnamed;

import java.util.List;

import kotlin.KotlinNothingValueException;

public abstract class MainDispatcherUtils {

    static final FailureResult resolveError(Throwable cause, String errorHint) {
        if (cause != null) {
            throw sneakyThrow(cause);
        } else {
            missingMainDispatcher();
            // Not reached, since missingMainDispatcher always throws; the throw lets this branch
            // end without a return value.
            throw new KotlinNothingValueException();
        }
    }

    // Default-argument bridge: bit 0 of the mask drops the cause, bit 1 drops the hint
    static FailureResult resolveError$default(Throwable cause, String errorHint, int mask, Object marker) {
        // Example: mask 1 nulls the cause, so the call ends in the IllegalStateException.
        return resolveError((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : errorHint);
    }

    public static final boolean isFailure(Result result) {
        // A result counts as failed when its value is a FailureResult instance.
        return result.getValue() instanceof FailureResult;
    }


    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final Result invokeSafely(Invocation invocation, List args) {
        try {
            return invocation.invoke(args);
        } catch (Throwable e) {
            // resolveError rethrows e, so invokeSafely still propagates any failure from invoke,
            // unchanged.
            return resolveError(e, invocation.getName());
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
