/*
 * Creates non-daemon threads at maximum priority. They go in the security manager's thread group,
 * or in the creating thread's group when there is none. Names are built from a per-factory pool
 * number and a per-factory thread counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread factory naming its threads "lottie-#-thread-#".
 */
public class LottieThreadFactory implements ThreadFactory {

  private static final AtomicInteger poolNumber = new AtomicInteger(1);
  private final ThreadGroup group;
  private final AtomicInteger threadNumber = new AtomicInteger(1);
  private final String namePrefix;

  public LottieThreadFactory() {
    SecurityManager s = System.getSecurityManager();
    group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
    // Each factory takes the next pool number, so the first factory names threads
    // lottie-1-thread-1, lottie-1-thread-2, and a second factory uses lottie-2-thread-1.
    namePrefix = "lottie-" + poolNumber.getAndIncrement() + "-thread-";
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
    if (t.isDaemon()) {
      t.setDaemon(false);
    }
    if (t.getPriority() != Thread.MAX_PRIORITY) {
      t.setPriority(Thread.MAX_PRIORITY);
    }
    return t;
  }
}
