package unnamed;

/**
 * A {@link Clock} implementation that simply forwards calls to {@link
 * System#currentTimeMillis()}.
 */
public class SystemClock implements Clock {

  @Override
  public long currentTimeMillis() {
    // Wall-clock time, which can jump when the system time is changed.
    return System.currentTimeMillis();
  }
}
