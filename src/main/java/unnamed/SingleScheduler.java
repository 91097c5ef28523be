package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler that runs work on one executor, made through ExecutorFactory in the constructor.
 * scheduleDirect submits tasks straight to it. Each worker shares the executor but tracks its own
 * tasks in a CompositeDisposable, so disposing the worker cancels only those. A rejected
 * submission goes to RxJavaPlugins.onError and returns EmptyDisposable. The default thread factory
 * takes its priority from a system property, clamped to the valid range.
 */
public final class SingleScheduler extends Scheduler {

    /** The name of the system property for setting the thread priority for this Scheduler. */
    private static final String KEY_SINGLE_PRIORITY = "rx2.single-priority";

    static final ScheduledExecutorService SHUTDOWN;

    static final NamedThreadFactory SINGLE_THREAD_FACTORY;

    final ThreadFactory threadFactory;

    final AtomicReference<ScheduledExecutorService> executor;

    public SingleScheduler() {
        this(SINGLE_THREAD_FACTORY);
    }

    public SingleScheduler(ThreadFactory threadFactory) {
        this.executor = new AtomicReference<ScheduledExecutorService>();
        this.threadFactory = threadFactory;
        // lazySet stores the new executor with an ordered write that later get calls read.
        executor.lazySet(createExecutor(threadFactory));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return ExecutorFactory.create(threadFactory);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));
        try {
            Future<?> f;
            // A delay of zero or less submits at once; a positive delay schedules in the given
            // unit.
            if (delay <= 0) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            // The task keeps the future, so disposing the returned task can reach the submitted
            // work.
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    @Override
    public Worker createWorker() {
        // Each worker uses the executor current at the moment it is created.
        return new ScheduledWorker(executor.get());
    }

    static final class ScheduledWorker extends Worker {
        final ScheduledExecutorService executor;
        final CompositeDisposable tasks;

        volatile boolean disposed;

        ScheduledWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Once disposed, scheduling does nothing and returns the empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, tasks);
            // The runnable joins the worker's tasks before submission, so disposing the worker
            // covers it even if it starts at once.
            tasks.add(sr);

            try {
                Future<?> f;
                if (delay <= 0) {
                    // The cast selects the Callable overloads of submit and schedule.
                    f = executor.submit((Callable<Object>)sr);
                } else {
                    f = executor.schedule((Callable<Object>)sr, delay, unit);
                }
                sr.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, so later schedule calls return
                // EmptyDisposable too.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return sr;
        }

        @Override
        public void dispose() {
            // Only the first call cancels the tasks; later calls do nothing.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static {
        // With no core threads and shut down at once, this executor rejects anything submitted to
        // it.
        SHUTDOWN = Executors.newScheduledThreadPool(0);
        SHUTDOWN.shutdown();

        // Clamped to 1..10: an unset property gives the normal priority 5, "20" gives 10 and "0"
        // gives 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger(KEY_SINGLE_PRIORITY, Thread.NORM_PRIORITY)));

        SINGLE_THREAD_FACTORY = new NamedThreadFactory("RxSingleScheduler", priority, true);
    }
}
