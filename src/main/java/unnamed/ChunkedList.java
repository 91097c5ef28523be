/*
 * Append-only list stored as a chain of fixed arrays. Each chunk holds chunkSize values plus one
 * extra slot that links to the next chunk. forEachWhile walks the chain in insertion order until
 * the predicate returns true.
 */
package unnamed;

import java.util.function.Predicate;

public class ChunkedList {
    final int chunkSize;
    final Object[] head;
    Object[] tail;
    /**
     * Counts the slots used in the tail chunk only, not the total size of the list.
     */
    int count;

    public ChunkedList(int chunkSize) {
        this.chunkSize = chunkSize;
        this.head = new Object[chunkSize + 1];
        this.tail = this.head;
    }

    public void add(Object value) {
        int index = count;
        // With chunkSize 2, adding a, b and c gives a head of [a, b, link] and a tail of [c, null,
        // null], with count 1.
        if (index == chunkSize) {
            Object[] newTail = new Object[chunkSize + 1];
            tail[index] = newTail;
            tail = newTail;
            index = 0;
        }
        tail[index] = value;
        index++;
        count = index;
    }

    public interface Filter extends Predicate {
        @Override
        boolean test(Object value);
    }

    public void forEachWhile(Filter predicate) {
        Object[] element = head;
        int size = chunkSize;
        while (element != null) { // outer loop by array
            for (int i = 0; i < size; i++) {
                Object value = element[i];
                // A null slot ends the scan of its chunk. The walk then follows the link slot,
                // which is null in the last chunk.
                if (value == null) break;
                if (predicate.test(value)) return;
            }
            element = (Object[]) element[size];
        }
    }
}
