package unnamed;

import kotlin.Unit;

/** Cancels the task with the cause taken from the job once invoked. */
public final class ContinuationResumer extends ExceptionHandler {
  public ContinuationResumer(final CancellableTask continuation) {
    this.continuation = continuation;
  }

  public final CancellableTask continuation;

  /**
   * The passed exception is ignored; the cause comes from the job returned by getJob().
   */
  @Override
  public final void resumeWithError(Throwable exception) {
    CancellableTask continuation = this.continuation;
    continuation.cancelWithCause(continuation.getCancellationCause(getJob()));
  }

  @Override
  public Object invoke(Object o) {
    this.resumeWithError((Throwable) o);
    return Unit.INSTANCE;
  }
}
