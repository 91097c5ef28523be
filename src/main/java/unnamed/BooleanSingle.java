/*
 * Turns a Maybe-style Source into a Single that reports whether the source was empty. Completion
 * without a value gives true, a value gives false, and errors pass straight through.
 * BooleanObserver relays subscription and disposal between the two sides.
 */
package unnamed;

public final class BooleanSingle extends Single implements ToSingle {
    final Source source;

    public BooleanSingle(Source source) {
        this.source = source;
    }

    @Override
    public Maybe toSingle() {
        return RxUtils.create(new i00(source));
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        source.subscribe(new BooleanObserver(observer));
    }

    static final class BooleanObserver implements MaybeObserver, Disposable {
        final SingleObserver downstream;
        Disposable upstream;

        BooleanObserver(SingleObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // onSubscribe is forwarded downstream only when validate accepts the new disposable
            // against the one already held.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // Each terminal signal marks upstream DISPOSED before it notifies downstream, so later
            // dispose calls act on the marker and not on the finished source.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(Boolean.TRUE);
        }

        @Override
        public void onError(Throwable throwable) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(throwable);
        }

        @Override
        public void onSuccess(Object value) {
            upstream = DisposableHelper.DISPOSED;
            // The emitted value itself is dropped; only its presence matters.
            downstream.onSuccess(Boolean.FALSE);
        }
    }
}
