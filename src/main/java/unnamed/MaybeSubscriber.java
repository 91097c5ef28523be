/*
 * Moves the terminal signal of a Maybe source onto the given scheduler. Subscribing wraps the
 * downstream listener in a MaybeObserver. Upstream callbacks only record the value or error and
 * schedule the observer itself, and run then hands the single outcome to downstream through the
 * scheduler. onSubscribe is passed straight through, without the scheduler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeSubscriber extends UpstreamMaybe {

     final TaskScheduler scheduler;

    public MaybeSubscriber(MaybeProducer source, TaskScheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(MaybeListener observer) {
        source.subscribe(new MaybeObserver(observer, scheduler));
    }

    /**
     * The observer's own reference slot holds the active disposable: first the upstream
     * subscription, then the handle of the scheduled run, so dispose cancels whichever one is
     * current.
     */
    static final class MaybeObserver extends AtomicReference
            implements MaybeListener, DisposableHandle, Runnable {

         final MaybeListener downstream;

         final TaskScheduler scheduler;

        Object value;
        Throwable error;

        MaybeObserver(MaybeListener downstream, TaskScheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }


        @Override
        public void onSubscribe(DisposableHandle d) {
            if (DisposableRefs.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableRefs.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableRefs.isDisposed((DisposableHandle) get());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onComplete() {
            // Swapping in the scheduled task's handle lets a later dispose cancel the pending
            // delivery.
            DisposableRefs.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onError(Throwable e) {
            error = e;
            DisposableRefs.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Object t) {
            value = t;
            DisposableRefs.replace(this, scheduler.scheduleDirect(this));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // An error wins over a value. With neither set, the source completed empty, because
            // success carries a non-null value. Each field is cleared before its signal is sent.
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
                return;
            }

            Object v = value;
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
                return;
            }

            downstream.onComplete();
        }
    }
}
