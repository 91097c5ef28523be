/*
 * Runs a suspending block with a deadline. withTimeout rejects non-positive limits at once;
 * otherwise it wraps the continuation in a TimeoutTask, schedules that task's timeout through the
 * context's Delay, and starts the block undispatched inside the task.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.TimeoutCancellationException;

public abstract class TimeoutKt
{
    public static final TimeoutCancellationException createTimeoutException(final long n, final TimeoutDelay delay, final CoroutineJob coroutine) {
        return new TimeoutCancellationException("Timed out waiting for " + n + " ms", coroutine);
    }
    
    private static final Object runTimeoutBlock(final TimeoutTask task, final Function2 function2) {
        // The scheduled handle is disposed when the task completes, so a block that finishes in
        // time leaves no pending timeout.
        JobHandles.disposeOnCompletion(task, DelayKt.getDelay(task.continuation.getContext()).invokeOnTimeout(task.time, task, task.getContext()));
        return UndispatchedStart.startUndispatched(task, task, function2);
    }
    
    public static final Object withTimeout(final long n, final Function2 function2, final Continuation continuation) {
        Object runTimeoutBlock;
        if (n <= 0L) {
            throw new TimeoutCancellationException("Timed out immediately");
        }
        runTimeoutBlock = runTimeoutBlock(new TimeoutTask(n, continuation), function2);
        // A suspended result is reported to the probe and then returned unchanged.
        if (runTimeoutBlock == CoroutineIntrinsics.getCoroutineSuspended()) {
            CoroutineSuspendedKt.probeCoroutineSuspended(continuation);
        }
        return runTimeoutBlock;
    }
    
    public static final Object withTimeoutDuration(final long n, final Function2 function2, final Continuation continuation) {
        return withTimeout(DelayKt.toDelayMillis(n), function2, continuation);
    }
}
