package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Single-producer single-consumer ring buffer: one thread may offer and one may poll. A null slot
 * marks free space.
 */
public final class SpscQueue<E> extends AtomicReferenceArray<E> implements ConcurrentQueue<E> {


    private static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    /**
     * The buffer mask.
     */
    final int mask;

    /**
     * The "limit" index to help track look-ahead.
     */
    long producerLimit;

    /**
     * The producer index.
     */
    final AtomicLong producerIndex;

    /**
     * The consumer index.
     */
    final AtomicLong consumerIndex;

    /**
     * The look-ahead steps.
     */
    final int lookAheadStep;

    /**
     * The constructor.
     * @param capacity the buffer capacity.
     */
    @SuppressWarnings("unchecked")
    public SpscQueue(int capacity) {
        // The masking below needs length() to be a power of two; with length 128, mask is 127 and
        // index 130 maps to slot 2.
        super(PowerOfTwo.roundUp(capacity));
        mask = length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // A quarter of the requested capacity, capped by the property (default 4096); capacity 100
        // gives 25, below 4 gives 0.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    /**
     * Calculates the element offset.
     * @param index the element index.
     * @return the element offset in the buffer.
     */
    int calcElementOffset(long index) {
        return ((int)index & mask);
    }

    /**
     * Applies the given mask to an index.
     * @param index the element index.
     * @param mask the buffer mask.
     * @return the masked index.
     */
    int calcMaskedIndex(long index, int mask) {
        return ((int)index & mask);
    }

    E elementAt(int offset) {
        return get(offset);
    }

    @Override
    public void clear() {
        // Drains until poll finds nothing and both indices agree; call only from the consumer
        // thread.
        while (poll() != null || !isEmpty()) { }
    }

    void soConsumerIndex(long lvValue) {
        consumerIndex.lazySet(lvValue);
    }

    void soElement(int offset, E e) {
        lazySet(offset, e);
    }

    void soProducerIndex(long lvValue) {
        producerIndex.lazySet(lvValue);
    }

    @Override
    public boolean isEmpty() {
        return(producerIndex.get() == consumerIndex.get());
    }

    @Override
    public boolean offer(E message) {
        if (message == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        int mask = this.mask;
        long pi;
        pi = producerIndex.get();
        int target = calcMaskedIndex(pi, mask);

        // Only the producer touches producerLimit, so it needs no atomic; slots before it are
        // known to be free.
        if (pi >= producerLimit) { // test against cached limit

            long scanLimit = pi + lookAheadStep;
            // If the slot lookAheadStep ahead is empty, all slots up to it are too, since the
            // consumer frees them in order.
            if (elementAt(calcMaskedIndex(scanLimit, mask)) == null) { // test look ahead
                producerLimit = scanLimit;
            } else {
                if (elementAt(target) != null) { // queue full?
                    return false;
                }
            }

        }

        // The element is written before the index is published, so a reader seeing the new index
        // also sees the element.
        soElement(target, message);
        soProducerIndex(pi + 1L);
        return true;
    }

    @Override
    public E poll() {
        long ci;
        ci = consumerIndex.get();
        int offset = calcElementOffset(ci);

        // If we can't see the next available element we can't poll
        E e = elementAt(offset);
        if (e == null) {
            return null;
        }
        // The index advances before the slot is cleared; the producer treats a null slot as free.
        soConsumerIndex(ci + 1L);
        soElement(offset, null);
        return e;
    }



}
