/*
 * Coroutine context element with hooks for thread state. updateThreadContext returns an Object,
 * and restoreThreadContext later receives it back as oldState. The nested helper supplies plus and
 * fold by delegating to the standard CoroutineContext.Element default implementations.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface ThreadContextElement extends CoroutineContext.Element {

    public static abstract class ContextElementDefaults {

        public static CoroutineContext plus(ThreadContextElement threadContextElement, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(threadContextElement, context);
        }

        public static <R> R fold(ThreadContextElement threadContextElement, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(threadContextElement, initial, operation);
        }

    }

    void restoreThreadContext(CoroutineContext context, Object oldState);

    Object updateThreadContext(CoroutineContext context);
}
