/*
 * Presents a queue of readable buffers as one readable buffer whose byte count is kept in size.
 * Reads go through readInternal, which walks segments from the head, hands each a slice to a
 * ReadStep and drops emptied segments. While marked, consumed segments are parked in
 * markedSegments rather than closed so reset can put them back in front.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Queue;

public class ChainedBuffer extends BaseReadableBuffer {

    /**
     * Steps whose implementations declare no IOException; readNoIo accepts only these.
     */
    private interface ReadStep extends IoReadStep {

    }

    private interface IoReadStep {
        /**
         * Gets the current segment's share of bytes as position and returns the total that is
         * passed to the next call.
         */
        int read(ReadableBuffer buffer, int position, Object attachment, int total) throws IOException;
    }


    private static final ReadStep READ_BYTE = new ReadStep() {
        @Override
        public int read(ReadableBuffer buffer, int step, Object attachment, int total) {
            return buffer.readUnsignedByte();
        }
    };
    private static final ReadStep SKIP = new ReadStep() {
        @Override
        public int read(ReadableBuffer buffer, int step, Object attachment, int total) {
            buffer.skipBytes(step);
            return 0;
        }
    };
    /**
     * total serves as the write offset into the array; e.g. off 4 with segments yielding 3 then 2
     * bytes writes at 4 and 7, returning 9.
     */
    private static final ReadStep READ_BYTES = new ReadStep() {
        @Override
        public int read(ReadableBuffer buffer, int step, Object attachment, int total) {
            byte[] dest = (byte[]) attachment;
            buffer.readBytes(dest, total, step);
            return total + step;
        }
    };
    private static final ReadStep READ_BUFFER = new ReadStep() {
        @Override
        public int read(ReadableBuffer buffer, int step, Object attachment, int total) {
            ByteBuffer dst = (ByteBuffer) attachment;

            // Narrows the limit so the segment copies only its share, then restores the caller's
            // limit.
            int oLimit = dst.limit();
            dst.limit(dst.position() + step);

            buffer.readInto(dst);

            dst.limit(oLimit);
            return 0;
        }
    };
    private static final IoReadStep WRITE_TO = new IoReadStep() {
        @Override
        public int read(ReadableBuffer buffer, int step, Object attachment, int total) throws IOException {
            OutputStream dest = (OutputStream) attachment;
            buffer.writeTo(dest, step);
            return 0;
        }
    };
    private final Deque segments;
    private final Queue queue = new ArrayDeque<>(2);
    /**
     * Sum of readable bytes across segments, updated by appends, reads and reset.
     */
    private int size;
    private boolean marked;
    /**
     * Segments consumed since the last mark, oldest first; they are closed on each new mark.
     */
    private Deque markedSegments;

    public ChainedBuffer(int size) {
        segments = new ArrayDeque<>(size);
    }

    public ChainedBuffer() {
        segments = new ArrayDeque<>();
    }

    /**
     * While marked, keeps the removed head for reset and marks the next head at its current
     * position.
     */
    private void discardHead() {
        if (marked) {
            markedSegments.add(segments.remove());
            ReadableBuffer peek = (ReadableBuffer) segments.peek();
            if (peek != null) {
                peek.mark();
            }
        } else {
            ((ReadableBuffer) segments.remove()).close();
        }
    }

    private void discardIfEmpty() {
        if (((ReadableBuffer) segments.peek()).readableBytes() == 0) {
            discardHead();
        }
    }

    private void appendSegment(ReadableBuffer buffer) {
        // Moved segments leave the other chain empty with size zero, so its close releases none of
        // them.
        if (!(buffer instanceof ChainedBuffer)) {
            segments.add(buffer);
            size += buffer.readableBytes();
        } else {
            ChainedBuffer chained = (ChainedBuffer) buffer;
            while (!chained.segments.isEmpty()) {
                ReadableBuffer remove = (ReadableBuffer) chained.segments.remove();
                segments.add(remove);
            }
            size += chained.size;
            chained.size = 0;
            chained.close();
        }
    }

    private int readInternal(IoReadStep step, int length, Object attach, int total) throws IOException {
        checkReadable(length);

        // Drops an already-empty head, such as a zero-length appended buffer.
        if (!segments.isEmpty()) {
            discardIfEmpty();
        }

        while (length > 0 && !segments.isEmpty()) {
            ReadableBuffer peek = (ReadableBuffer) segments.peek();
            // e.g. length 10 over segments of 4 and 8 reads 4, then 6, leaving 2 in the second.
            int step2 = Math.min(length, peek.readableBytes());
            total = step.read(peek, step2, attach, total);
            length -= step2;
            size -= step2;

            discardIfEmpty();
        }

        // Leftover length here means size and the segments disagree, reported as an internal
        // error.
        if (length > 0) {
            throw new AssertionError("Failed executing read operation");
        }

        return total;
    }

    /**
     * None of the ReadStep implementations throw, so the checked exception becomes an
     * AssertionError.
     */
    private int readNoIo(ReadStep step, int length, Object attach, int total) {
        try {
            return readInternal(step, length, attach, total);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public ReadableBuffer readBuffer(int byteCount) {
        if (byteCount <= 0) {
            return ReadableBuffers.empty();
        }
        checkReadable(byteCount);

        // Size drops up front because the loop takes bytes through segment calls, not
        // readInternal.
        size -= byteCount;

        ReadableBuffer toReturn = null;
        ChainedBuffer composite = null;

        do {
            ReadableBuffer head = (ReadableBuffer) segments.peek();
            ReadableBuffer newFirst;
            int headSize = head.readableBytes();
            // A larger head is split; otherwise the whole head is taken, copied and parked for
            // reset while marked, or handed over itself when unmarked.
            if (headSize > byteCount) {
                newFirst = head.readBuffer(byteCount);
                byteCount = 0;
            } else {
                if (marked) {
                    newFirst = head.readBuffer(headSize);
                    discardHead();
                } else {
                    newFirst = (ReadableBuffer) segments.poll();
                }
                byteCount -= headSize;
            }

            if (toReturn == null) {
                toReturn = newFirst;

            } else {
                // A composite appears only with a second piece, so a single-segment request
                // returns its piece directly.
                if (composite == null) {
                    composite = new ChainedBuffer(
                            byteCount != 0 ? Math.min(segments.size() + 2, 16) : 2
                    );
                    composite.append(toReturn);
                    toReturn = composite;
                }

                composite.append(newFirst);
            }
        } while (byteCount > 0);

        return toReturn;
    }

    @Override
    public void readBytes(byte[] buf, int off, int len) {
        readNoIo(READ_BYTES, len, buf, off);
    }

    @Override
    public void mark() {
        // Segments parked for an earlier mark are closed; reset only returns to the latest mark.
        if (markedSegments == null) {
            markedSegments = new ArrayDeque<>(Math.min(segments.size(), 16));
        }
        while (!markedSegments.isEmpty()) {
            ((ReadableBuffer) markedSegments.remove()).close();
        }

        marked = true;

        ReadableBuffer first = (ReadableBuffer) segments.peek();
        if (first != null) {
            first.mark();
        }
    }

    @Override
    public void close() {
        while (!segments.isEmpty()) {
            ((ReadableBuffer) segments.remove()).close();
        }
        if (markedSegments != null) {
            while (!markedSegments.isEmpty()) {
                ((ReadableBuffer) markedSegments.remove()).close();
            }
        }
    }

    public void append(ReadableBuffer buffer) {
        // If no segment existed at mark time, the appended buffer becomes the head and is marked
        // here.
        boolean docomputeHashes = marked && segments.isEmpty();
        appendSegment(buffer);
        if (docomputeHashes) {
            ((ReadableBuffer) segments.peek()).mark();
        }
    }

    @Override
    public void writeTo(OutputStream out, int length) throws IOException {
        readInternal(WRITE_TO, length, out, 0);
    }

    @Override
    public boolean markSupported() {
        // True only when every current segment supports marking, including the empty case.
        for (ReadableBuffer s : (Deque<ReadableBuffer>) segments) {
            if (!s.markSupported()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void readInto(ByteBuffer byteBuffer) {
        readNoIo(READ_BUFFER, byteBuffer.remaining(), byteBuffer, 0);
    }

    @Override
    public int readUnsignedByte() {
        return readNoIo(READ_BYTE, 1, null, 0);
    }

    @Override
    public void reset() {
        // Rewinds the head, adjusting size, then re-adds parked segments newest first at the
        // front; e.g. parked A, B before head C gives A, B, C.
        if (!marked) {
            throw new InvalidMarkException();
        }

        ReadableBuffer first = (ReadableBuffer) segments.peek();
        if (first != null) {
            int oldFirstSize = first.readableBytes();
            first.reset();
            size += first.readableBytes() - oldFirstSize;
        }

        ReadableBuffer next;
        while ((next = (ReadableBuffer) markedSegments.pollLast()) != null) {
            next.reset();
            segments.addFirst(next);
            size += next.readableBytes();
        }
    }

    @Override
    public void skipBytes(int byteCount) {
        readNoIo(SKIP, byteCount, null, 0);
    }

    @Override
    public int readableBytes() {
        return size;
    }
}
