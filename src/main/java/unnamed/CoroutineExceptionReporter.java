/*
 * Reports an uncaught coroutine exception by offering it to each registered handler in turn, then
 * tags it with the coroutine context and passes it to the registry's uncaught-exception path.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

public abstract class CoroutineExceptionReporter {
    public static final void handleException(CoroutineContext coroutineContext, Throwable exception) {
        for (CoroutineErrorHandler handler : ExceptionHandlerRegistry.getHandlers()) {
            try {
                handler.onException(coroutineContext, exception);
            } catch (ExceptionSuccessfullyProcessed e) {
                // A handler that throws ExceptionSuccessfullyProcessed ends all processing, so the
                // final uncaught report is skipped.
                return;
            } catch (Throwable handlerError) {
                // Any other handler failure is reported together with the original exception, and
                // the loop goes on to the next handler.
                ExceptionHandlerRegistry.handleUncaught(HandlerExceptions.wrap(exception, handlerError));
            }
        }
        try {
            // A failure while attaching the diagnostic is swallowed so that the final report still
            // runs.
            ThrowableUtils.addSuppressed(exception, new DiagnosticCoroutineContextException(coroutineContext));
        } catch (Throwable unused) {
        }
        ExceptionHandlerRegistry.handleUncaught(exception);
    }

}
