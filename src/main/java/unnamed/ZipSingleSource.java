/*
 * Zips several single-value sources into one value. The coordinator's atomic counter starts at the
 * number of sources and is the shared state: each inner observer stores its value at its own index
 * and decrements the counter, and the observer that brings it to zero calls the zipper. Any error
 * or completion swaps the counter to zero, so only the first terminal event reaches downstream and
 * the other inner observers are disposed. A single source skips the coordinator and is mapped
 * directly through the zipper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Waits until all sources complete and emit a single value each, then
 * calls a zipper function with an array of these values to return a single value
 * to be emitted to downstream.
 */
public final class ZipSingleSource extends Single {

    final SingleSource[] sources;

    final ZipFunction zipper;

    public ZipSingleSource(SingleSource[] sources, ZipFunction zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void subscribeActual(SingleObserver observer) {
        SingleSource[] sources = this.sources;
        int count = sources.length;

        // With one source, its value is wrapped in a one-element array for the zipper, and no
        // counter is used.
        if (count == 1) {
            sources[0].subscribe(new MappedSingle.MapObserver(observer, new ZipMapper()));
            return;
        }

        ZipCoordinator parent = new ZipCoordinator(observer, count, zipper);
        // Downstream receives the coordinator before any source is subscribed, so it can dispose
        // during the loop; the loop checks for that before each subscribe.
        observer.onSubscribe(parent);
        for (int i = 0; i < count; i++) {

            if (parent.isDisposed()) {
                return;
            }

            SingleSource s = sources[i];

            // A null entry fails the whole zip and stops subscribing to later sources; the earlier
            // ones are disposed by onSourceError.
            if (s == null) {
                parent.onSourceError(new NullPointerException("One of the sources is null"), i);
                return;
            }

            s.subscribe(parent.observers[i]);
        }
    }

    final class ZipMapper implements ZipFunction {
        @Override
        public Object apply(Object value) {
            // A null zipper result becomes a NullPointerException with this message.
            return ObjectHelper.requireNonNull(
                    zipper.apply(new Object[] { value }), "The zipper returned a null value");
        }
    }

    static final class ZipCoordinator extends AtomicInteger implements Disposable {

        final SingleObserver downstream;
        final ZipFunction zipper;
        final ZipInnerObserver[] observers;
        final Object[] values;

        ZipCoordinator(SingleObserver observer, int n, ZipFunction zipper) {
            super(n);
            this.downstream = observer;
            this.zipper = zipper;
            ZipInnerObserver[] o = new ZipInnerObserver[n];
            for (int i = 0; i < n; i++) {
                o[i] = new ZipInnerObserver(this, i);
            }
            this.observers = o;
            this.values = new Object[n];
        }

        @Override
        public boolean isDisposed() {
            // The counter is the remaining success count. It reaches zero either when all sources
            // succeed or when a dispose, error or completion sets it to zero.
            return get() <= 0;
        }

        @Override
        public void dispose() {
            // Only the call that finds a positive count disposes the inner observers, so repeated
            // dispose calls do nothing.
            if (getAndSet(0) > 0) {
                for (ZipInnerObserver d : observers) {
                    d.dispose();
                }
            }
        }

        /**
         * Skips the index that signalled, since that source has already terminated.
         */
        void disposeOthers(int index) {
            ZipInnerObserver[] a = observers;
            int n = a.length;
            for (int i = 0; i < index; i++) {
                a[i].dispose();
            }
            for (int i = index + 1; i < n; i++) {
                a[i].dispose();
            }
        }

        void onSourceSuccess(Object t, int index) {
            // Example with three sources: the counter goes 3, 2, 1, 0, and only the third success
            // runs the zipper. A success that arrives after dispose takes the counter below zero
            // and is dropped.
            values[index] = t;
            if (decrementAndGet() == 0) {
                Object v;

                try {
                    v = ObjectHelper.requireNonNull(zipper.apply(values), "The zipper returned a null value");
                } catch (Throwable ex) {
                    // Fatal errors are rethrown; others go downstream as onError.
                    Exceptions.throwIfFatal(ex);
                    downstream.onError(ex);
                    return;
                }

                downstream.onSuccess(v);
            }
        }

        void onCompleteIndex(int index) {
            // A source that completes without a value ends the whole zip with onComplete.
            if (getAndSet(0) > 0) {
                disposeOthers(index);
                downstream.onComplete();
            }
        }

        void onSourceError(Throwable ex, int index) {
            if (getAndSet(0) > 0) {
                disposeOthers(index);
                downstream.onError(ex);
            } else {
                // An error that arrives after the zip has ended cannot go downstream, so it is
                // routed to the global error handler.
                RxJavaPlugins.onError(ex);
            }
        }
    }

    static final class ZipInnerObserver
    extends AtomicReference<Disposable>
    implements SingleObserver {

        final ZipCoordinator parent;

        final int index;

        ZipInnerObserver(ZipCoordinator parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps the first upstream disposable, which dispose then uses to cancel that
            // source.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(Object t) {
            parent.onSourceSuccess(t, index);
        }

        @Override
        public void onError(Throwable e) {
            parent.onSourceError(e, index);
        }

        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onComplete() {
            parent.onCompleteIndex(index);
        }
    }
}
