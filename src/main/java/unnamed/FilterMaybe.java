/*
 * Turns a single-value source into a maybe-value one. Subscribing wraps the downstream observer in
 * a FilterObserver. It tests the success value against the predicate and either forwards it or
 * completes empty, while errors pass through unchanged. The same object is the Disposable handed
 * downstream, so disposing it reaches the upstream.
 */
package unnamed;

public final class FilterMaybe extends Maybe {

    // 被装饰的类
    final SingleSource source;

    final Predicate predicate;

    public FilterMaybe(SingleSource source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(MaybeObserver downstreamMaybeObserver) {
        source.subscribe(new FilterObserver(downstreamMaybeObserver, predicate));
    }

    static final class FilterObserver implements SingleObserver, Disposable {

        // 装饰的类包涵下游
        final MaybeObserver downstream;

        final Predicate predicate;

        // 上游
        Disposable upstream;

        FilterObserver(MaybeObserver downstreamMaybeObserver, Predicate predicate) {
            this.downstream = downstreamMaybeObserver;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate refuses a second subscription, so only the first upstream is kept and
            // announced downstream.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;

                // 把本身 —— 即装饰器送给下游
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            Disposable d = upstream;
            // DISPOSED is stored before the old upstream is disposed, so later isDisposed calls
            // read the marker.
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSuccess(Object t) {
            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                // Fatal errors are rethrown; others go downstream as onError, and the return skips
                // success and completion.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // With a predicate x > 0, a value of 5 reaches onSuccess(5), while -1 turns into
            // onComplete with no value.
            if (b) {
                downstream.onSuccess(t);
            } else {
                downstream.onComplete();
            }
        }

        // onError 直接传给下游
        @Override
        public void onError(Throwable th) {
            downstream.onError(th);
        }
    }


}
