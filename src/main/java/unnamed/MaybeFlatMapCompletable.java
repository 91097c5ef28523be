/*
 * Maps the value from a single-value-or-empty source to a completable and completes when that
 * completable does. An empty source completes the downstream at once, and errors from either stage
 * pass straight through. One observer object serves both subscriptions and holds whichever
 * disposable is current.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeFlatMapCompletable extends CompletableBase {

    final MaybeProducer source;
    final MapperFunction mapper;

    public MaybeFlatMapCompletable(MaybeProducer source, MapperFunction mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableListener observer) {
        FlatMapCompletableObserver parent = new FlatMapCompletableObserver(observer, mapper);
        // The downstream receives the handle before the source starts, so it can dispose even
        // before the first event.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    /**
     * The AtomicReference holds the active disposable. onSubscribe replaces it when the inner
     * completable subscribes, so dispose always reaches the current stage.
     */
    static final class FlatMapCompletableObserver extends AtomicReference implements MaybeListener, CompletableListener, DisposableHandle {

        final CompletableListener downstream;
        final MapperFunction mapper;

        FlatMapCompletableObserver(CompletableListener actual, MapperFunction mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            DisposableRefs.replace(this, d);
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
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onSuccess(Object value) {
            CompletableProducer cs;

            try {
                // If the mapper returns null, a null-check error is raised. Non-fatal exceptions
                // go to onError, and fatal ones are rethrown.
                cs = (CompletableProducer) NullChecks.requireNonNull(mapper.apply(value), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                onError(ex);
                return;
            }

            // The inner subscription is skipped if the downstream disposed while the mapper was
            // running.
            if (!isDisposed()) {
                cs.subscribe(this);
            }

        }
    }
}
