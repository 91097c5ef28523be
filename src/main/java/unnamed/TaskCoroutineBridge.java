/*
 * Lets a coroutine wait for a Task without blocking a thread. A Task that has already finished is
 * resolved at once, either by returning its result or by throwing. Otherwise a cancellable
 * continuation is created, and a completion listener resumes it with the result, the failure or a
 * cancellation. The call then returns either the value or the suspension marker.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TaskCoroutineBridge {

    /**
     * Awaits for completion of the task without blocking a thread.
     */
    public static final Object await(final Task task, Continuation completion) {
        return awaitWithCancellation(task, null, completion);
    }

    private static final Object awaitWithCancellation(Task task, CancellationTokenSource cancellationTokenSource, Continuation completion) {
        // The checks run in this order: failure first, then cancellation, then result.
        if (task.isComplete()) {
            Exception ex = task.getException();
            if (ex != null) {
                // Rethrows the task's exception as it is, even when it is a checked exception,
                // without wrapping it.
                throw sneakyThrow(ex);
            } else if (task.isCanceled()) {
                throw new CancellationException("Task " + task + " was cancelled normally.");
            } else {
                return task.getResult();
            }
        } else {
            // Wraps the intercepted completion, so the resume is dispatched through the
            // completion's interceptor. Cancellability is set up before the listener is attached.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(CoroutineIntrinsics.intercepted(completion), 1);
            final CancellableContinuation cancellableContinuation = cancellable;
            cancellable.initCancellability();
            // The direct executor runs the listener on whichever thread completes the task, with
            // no extra thread hop.
            task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
                @Override
                public final void onComplete(Task it) {
                    Exception ex = it.getException();
                    if (ex == null) {
                        if (it.isCanceled()) {
                            CancellableContinuation.DefaultImpls.cancel(cancellableContinuation, null, 1, null);
                        } else {
                            cancellableContinuation.resumeWith(Result.wrap(it.getResult()));
                        }

                    } else {
                        cancellableContinuation.resumeWith(Result.wrap(ResultKt.createFailure(ex)));
                    }
                }
            });
            // When a token source is given, cancelling the waiting coroutine also cancels the
            // source. await passes null, so no handler is installed on that path.
            if (cancellationTokenSource != null) {
                class CancelHandler extends AdTask implements Function1 {
                    CancelHandler() {
                        super(1);
                    }

                    public final void onCancel(Throwable it) {
                        cancellationTokenSource.cancel();
                    }

                    @Override
                    public Object invoke(Object throwable) {
                        this.onCancel((Throwable) throwable);
                        return Unit.INSTANCE;
                    }
                }

                cancellable.invokeOnCancellation(new CancelHandler());
            }

            // If the listener has already resumed, this returns the value directly. Otherwise it
            // returns the suspension marker, and the result arrives later through the
            // continuation.
            Object result = cancellable.getResult();
            if (result == CoroutineIntrinsics.getCoroutineSuspended()) {
                CoroutineSuspendedKt.probeCoroutineSuspended(completion);
            }

            return result;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of generic erasure this cast is unchecked at runtime, so any Throwable escapes.
        // The RuntimeException return type only lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
