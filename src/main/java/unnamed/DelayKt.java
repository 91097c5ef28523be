/*
 * Suspends a coroutine for a number of milliseconds. It builds a cancellable continuation and asks
 * a Delay to resume it later. That Delay comes from the coroutine context, or from DelayDefaults
 * when the context has none. toDelayMillis turns a duration value into the millisecond count used
 * here.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public abstract class DelayKt {
    public static final long toDelayMillis(long duration) {
        // Returns 0 when g's comparison with b_3.b() is zero or less; otherwise it passes
        // n(duration) and 1L to c.
        if (kotlin.time.a.g(duration, kotlin.time.a.b_3.b()) <= 0) {
            return 0L;
        }
        return kotlin.ranges.d.c(kotlin.time.a.n(duration), 1L);
    }

    public static final Object delay(long timeMillis, Continuation continuation) {
        // Zero or negative waits return Unit at once, with no continuation and no suspension.
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(CoroutineIntrinsics.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        // Long.MAX_VALUE means wait forever, so nothing is scheduled
        if (timeMillis < Long.MAX_VALUE) {
            getDelay(cancellableContinuationImpl.getContext()).scheduleResumeAfterDelay(timeMillis, cancellableContinuationImpl);
        }
        // getResult gives the suspended marker while no resume has happened, and only then is the
        // suspension probe called.
        Object result = cancellableContinuationImpl.getResult();
        if (result == CoroutineIntrinsics.getCoroutineSuspended()) {
            CoroutineSuspendedKt.probeCoroutineSuspended(continuation);
        }
        return result == CoroutineIntrinsics.getCoroutineSuspended() ? result : Unit.INSTANCE;
    }

    /**
     * Looks up the context element under the g8 key and falls back to DelayDefaults when the
     * element is missing or is not a Delay.
     */
    public static final Delay getDelay(CoroutineContext coroutineContext) {
        CoroutineContext.Element element = coroutineContext.get(kotlin.coroutines.d.g8);
        Delay delay = element instanceof Delay ? (Delay) element : null;
        if (delay == null) {
            return DelayDefaults.getDefaultDelay();
        }
        return delay;
    }
}
