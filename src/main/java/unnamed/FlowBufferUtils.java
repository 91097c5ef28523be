/*
 * Checks a buffer capacity and overflow strategy for a Flow, then either fuses them into a flow
 * that supports fusion or wraps the flow in a channel-backed operator. A conflated capacity is
 * rewritten to capacity 0 with DROP_OLDEST before either path runs.
 */
package unnamed;

abstract class FlowBufferUtils {
    // capacity -1 is CONFLATED, -2 is BUFFERED
    public static final Flow buffer(Flow buffer, int capacity, BufferOverflow onBufferOverflow) {
        int capacity1;
        // Any other negative value is rejected, so -3 throws here.
        if (capacity < 0 && capacity != -2 && capacity != -1)
            throw new IllegalArgumentException(("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity).toString());
        if (capacity == -1 && onBufferOverflow != BufferOverflow.SUSPEND)
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        if (capacity == -1) {
            capacity1 = 0;
            onBufferOverflow = BufferOverflow.DROP_OLDEST;
        } else {
            capacity1 = capacity;
        }
        BufferOverflow bufferOverflow = onBufferOverflow;
        return (buffer instanceof FusibleFlow) ? FusibleFlow.DefaultImpls.fuse$default((FusibleFlow) buffer, null, capacity1, bufferOverflow, 1, null) : new ChannelFlowOperatorImpl(buffer, null, capacity1, bufferOverflow, 2, null);
    }

    /**
     * Bit 1 of mask replaces capacity with BUFFERED and bit 2 replaces the overflow with SUSPEND.
     * conflate passes mask 2, so its null overflow becomes SUSPEND and passes the CONFLATED check.
     */
    public static Flow buffer$default(Flow flow, int capacity, BufferOverflow onBufferOverflow, int mask, Object handler) {
        return FlowOperators.buffer(flow, (mask & 1) != 0 ? -2 : capacity, (mask & 2) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    public static final Flow conflate(Flow flow) {
        return FlowOperators.buffer$default(flow, -1, null, 2, null);
    }

}
