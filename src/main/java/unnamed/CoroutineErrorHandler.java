/*
 * Declares a coroutine context element that receives a context and a throwable, stored under the
 * single KEY instance.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineErrorHandler extends CoroutineContext.Element {


    CoroutineErrorHandler.ErrorHandlerKey KEY = ErrorHandlerKey.INSTANCE;

    void onException(CoroutineContext context, Throwable tr) throws IllegalAccessException, InvocationTargetException;

    static final class ErrorHandlerKey implements CoroutineContext.Key {
        static final ErrorHandlerKey INSTANCE = new ErrorHandlerKey();
        /**
         * Private constructor keeps INSTANCE the only key.
         */
        private ErrorHandlerKey(){}
    }
}
