/*
 * Emits true as soon as one item from an ObservableSource passes the predicate, and false if the
 * source completes without a match. AnyObserver sits between the source and the SingleObserver. A
 * match or a predicate error disposes the upstream, and the done flag ensures the downstream gets
 * at most one terminal signal. toObservable offers the same logic as an Observable for operator
 * fusion.
 */
package unnamed;

public final class SingleAny extends Single implements FuseToObservable {

    final ObservableSource source;
    final Predicate predicate;

    public SingleAny(ObservableSource source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Observable toObservable() {
        return RxJavaPlugins.onAssembly(new ObservableAny(source, predicate));
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        source.subscribe(new AnyObserver(observer, predicate));
    }

    static final class AnyObserver implements Observer, Disposable {
        final SingleObserver downstream;

        final Predicate predicate;

        Disposable upstream;

        boolean done;

        AnyObserver(SingleObserver actual, Predicate predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Rejects a second subscription and keeps the first upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            if (done) {
                return;
            }

            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }
            // For example, with values 1, 3 and 4 and an even test, 1 and 3 are ignored, and 4
            // sets done and yields true. Any later items are dropped by the done check.
            if (b) {
                done = true;
                upstream.dispose();

                downstream.onSuccess(true);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onSuccess(false);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error after the result was delivered cannot reach the downstream, so it goes
                // to the global error handler.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }
    }
}
