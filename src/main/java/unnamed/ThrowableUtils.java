package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helper utility class to support handling Throwables.
 */
public abstract class ThrowableUtils {

  /**
   * <p>
   * Throwable marking a field that accepts no further Throwables.
   * </p>
   */
  public static final Throwable TERMINATED = new TerminalThrowable();
  /**
   * Shared sentinel compared by identity. Skipping stack capture avoids recording where the class
   * was first loaded.
   */
  static final class TerminalThrowable extends Throwable {
    /**
     * Constructs an instance.
     */
    TerminalThrowable() {
      super("No further exceptions");
    }
    @Override
    public Throwable fillInStackTrace() {
      return this;
    }
  }

  /**
   * Atomically adds the Throwable {@code add} to the Throwable stored
   * in {@code field} by creating a {@link io.reactivex.exceptions.CompositeException} if needed or returns
   * false if the field is terminated
   * (contains a {@link #TERMINATED} instance).
   * @param field the target to add the Throwable to
   * @param add the Throwable to add
   * @return true if the add succeeded, false if the field holds the {@link #TERMINATED} instance
   */
  public static boolean addThrowable(AtomicReference<Throwable> field, Throwable add) {
    // CAS retry loop. On contention it rereads and rebuilds the update. Repeated adds nest
    // CompositeExceptions, e.g. ((a, b), c).
    for (;;) {
      Throwable current = field.get();

      // Once terminated, the field stays terminated and later errors are rejected.
      if (current == TERMINATED) {
        return false;
      }

      Throwable update;
      if (current == null) {
        update = add;
      } else {
        update = new CompositeException(current, add);
      }

      if (field.compareAndSet(current, update)) {
        return true;
      }
    }
  }

  /**
   * Atomically replaces the contents of the field with the common {@link #TERMINATED}
   * instance and returns the Throwable previously held inside, or the
   * {@link #TERMINATED} instance if the field was already terminated.
   * @param field the target to replace the instance on
   * @return the Throwable previously held in the field
   */
  public static Throwable terminate(AtomicReference<Throwable> field) {
    // Skips the write when already terminated. A second call returns TERMINATED, not the earlier
    // error.
    Throwable current = field.get();
    if (current != TERMINATED) {
      return field.getAndSet(TERMINATED);
    }
    return current;
  }

  /**
   * <p>
   * If the {@link Throwable} is an {@link Exception}
   * it will be returned as is, otherwise it will be thrown.
   * </p>
   * @param e The throwable to check.
   * @return The {@code Throwable} cast to an {@code Exception}.
   */

  public static Exception toException(Throwable e) throws Throwable {
    // Non-Exception throwables such as Error are rethrown, which is why Throwable is declared.
    if (e instanceof Exception) {
      return (Exception)e;
    }
    throw e;
  }

  /**
   * <p>
   * If the {@link Throwable} is a {@link Error}
   * it will be thrown immediately. If the {@link Throwable} is a {@link RuntimeException}
   * it will be returned as is. Other throwables will be wrapped in a {@link RuntimeException}.
   * </p>
   * @param e The exception to wrap.
   * @return The {@code Throwable} as a {@code RuntimeException}.
   */

  public static RuntimeException toRuntimeException(Throwable e) {
    // Errors always propagate. Checked exceptions are wrapped so callers only handle unchecked
    // types.
    if (e instanceof Error) {
      throw (Error)e;
    }
    if (e instanceof RuntimeException) {
      return (RuntimeException)e;
    }
    return new RuntimeException(e);
  }
}
