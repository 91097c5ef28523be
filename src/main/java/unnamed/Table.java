/*
 * Reads a table stored in a ByteBuffer through a vtable of 16-bit field offsets; init must run
 * first, and indirect, vector and vectorLength follow 32-bit relative offsets.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class Table {
    protected ByteBuffer buffer;

    protected int position;

    private int vtable;

    private int vtableLength;

    BufferFactory bufferFactory = BufferFactory.getDefault();

    protected int indirect(int offset) {
        return offset + this.buffer.getInt(offset);
    }

    protected int offset(int vtableOffset) {
        // Slots past the vtable length return 0, meaning the field is absent.
        return vtableOffset < this.vtableLength ? this.buffer.getShort(this.vtable + vtableOffset) : 0;
    }

    protected void init(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.position = position;
            int compensation = this.buffer.getInt(position);
            // Position 100 holding 20 puts the vtable at 80, whose first short is its length; a
            // null buffer zeroes all, so offset reports fields absent.
            this.vtable = position - compensation;
            this.vtableLength = this.buffer.getShort(this.vtable);
        } else {
            this.position = 0;
            this.vtable = 0;
            this.vtableLength = 0;
        }
    }

    protected int vector(int offset) {
        offset += this.position;
        offset += this.buffer.getInt(offset);
        // The + 4 skips the length int to reach the first element.
        return offset + 4;
    }

    protected int vectorLength(int offset) {
        offset += this.position;
        offset += this.buffer.getInt(offset);
        return this.buffer.getInt(offset);
    }
}
