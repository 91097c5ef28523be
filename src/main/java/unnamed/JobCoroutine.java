/*
 * Base for a coroutine that is its own Job and its own completion continuation. The constructor
 * can link to the parent job found in the parent context, and stores a context that contains this
 * job. Resuming with a result drives the job's state machine. When the state becomes final,
 * onStateChanged routes it to the overridable cancelled or success hooks, which do nothing by
 * default.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that is also a job and a continuation.
 */
public abstract class JobCoroutine extends JobBase implements Job, Continuation, CoroutineScope {
  private final CoroutineContext context;

  public JobCoroutine(CoroutineContext parentContext, boolean initParentJob,
      boolean active) {
    super(active);

    if (initParentJob) {
      initParentJob((Job) parentContext.get(Job.KEY));
    }
    // Adding this to the parent context places this job under the Job key, so code running in the
    // coroutine sees this job rather than the parent.
    this.context = parentContext.plus(this);
  }

  @Override
  public final void handleCoroutineException(Throwable exception) {
    ExceptionHandling.handle(context, exception);
  }

  @Override public String coroutineDescription() {
    String coroutineName = CoroutineNames.getCoroutineName(context);
    if (coroutineName == null) {
      return super.coroutineDescription();
    }
    // Example: a coroutine named loader is described as the name in double quotes, then a colon,
    // then the base description.
    return '\"' + coroutineName + "\":" + super.coroutineDescription();
  }

  @Override public final CoroutineContext getContext() {
    return context;
  }

  @Override public CoroutineContext getScopeContext() {
    return context;
  }

  @Override public boolean isActive() {
    return super.isActive();
  }

  @Override public final void resumeWith(Object result) {
    // The result is turned into a completion state and applied once. If children are still
    // running, completion finishes later and no resume hook runs now.
    Object state = makeCompletingOnce(CompletionStates.toState(result, null, 1, null));
    if (state == JobStateMarkers.COMPLETING_WAITING_CHILDREN) {
      return ;
    }
    onSuccessResume(state);
  }

  protected void onSuccessResume(Object value) {
    afterResume(value);
  }

  @Override protected final void onStateChanged(Object state) {
    // An exceptional state carries its cause and whether it was already handled; any other state
    // is the success value.
    if (state instanceof CompletedExceptionally) {
      CompletedExceptionally completedExceptionally = (CompletedExceptionally) state;
      onCancelledWith(completedExceptionally.cause, completedExceptionally.isHandled());
    } else {
      onSuccessValue(state);
    }
  }

  @Override protected String stateString() {
    return DebugStrings.getClassSimpleName(this) + " was cancelled";
  }

  protected void onCancelledWith(Throwable cause, boolean handled) {
  }

  protected void onSuccessValue(Object value) {
  }

  public final void startCoroutine(CoroutineStart start, Object receiverValue, Function2 block) {
    // The start strategy decides how and when block runs with the receiver, using this coroutine
    // as its completion.
    start.invoke(block, receiverValue, this);
  }
}
