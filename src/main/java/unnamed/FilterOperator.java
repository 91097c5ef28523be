/*
 * Stream operator that passes on only the items a predicate accepts. Subscribing wraps the
 * downstream observer in a FilterSubscriber. The subscriber tests items either as they are pushed
 * through onNext or as they are pulled through poll when queue fusion is active.
 */
package unnamed;

public final class FilterOperator extends AbstractUpstreamSource {
    final ItemPredicate predicate;

    public FilterOperator(StreamSource source, ItemPredicate predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(StreamObserver observer) {
        this.source.subscribe(new FilterSubscriber(observer, this.predicate));
    }

    static final class FilterSubscriber extends BasicQueueObserver {
        final ItemPredicate predicate;

        FilterSubscriber(StreamObserver downstream, ItemPredicate predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public int requestFusion(int mode) {
            return this.transitiveBoundaryFusion(mode);
        }

        @Override
        public void onNext(Object item) {
            // in fused mode the items are pulled and filtered through poll()
            if(this.sourceMode != 0) {
                // The pushed item is neither tested nor forwarded; only null goes downstream.
                this.downstream.onNext(null);
                return;
            }
            boolean z = true;
            try {
                if(!this.predicate.test(item)) {
                    z = false;
                }
            }
            catch(Throwable throwable) {
                // A predicate exception ends the stream through fail, and the item is dropped.
                this.fail(throwable);
                return;
            }
            if(z) {
                this.downstream.onNext(item);
            }
        }

        @Override
        public Object poll() {
            // Rejected items are skipped in a loop, and null means the queue is empty. Unlike in
            // onNext, an exception from the predicate propagates to the caller here.
            while(true) {
                Object item = this.queue.poll();
                if(item == null || this.predicate.test(item)) {
                    return item;
                }
            }
        }
    }

}
