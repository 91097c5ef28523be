/*
 * Holds a chain of LockFreeNode objects behind one volatile field that is changed only by
 * compare-and-set. Each operation reads the current node and tries it; when the node signals it
 * cannot serve the call, the field is moved to cur.i() and the loop tries again on the new node.
 * The first node is built with 8 and the singleConsumer flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Lock-free holder whose current node is swapped atomically for the node's successor when needed.
 */
public class LockFreeStateHolder {
    private static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeStateHolder.class, Object.class, "_cur");

    private volatile Object _cur;

    public LockFreeStateHolder(boolean singleConsumer) {
        _cur = new LockFreeNode(8, singleConsumer);
    }

    public final boolean addLast(Object e) {
        AtomicReferenceFieldUpdater updater = CUR_UPDATER;
        while (true) {
            LockFreeNode cur = (LockFreeNode) updater.get(this);
            int addLast = cur.a(e);
            // Result codes from a(): 0 means stored, 1 means move to the next node and retry, 2
            // means refused so false is returned; any other value simply loops again.
            if (addLast == 0) {
                return true;
            }
            if (addLast == 1) {
                // The CAS result is ignored: if it fails, another thread has already moved the
                // field, and the next pass rereads it either way.
                CUR_UPDATER.compareAndSet(this, cur, cur.i());
            } else if (addLast == 2) {
                return false;
            }
        }
    }

    public final void close() {
        AtomicReferenceFieldUpdater updater = CUR_UPDATER;
        while (true) {
            LockFreeNode cur = (LockFreeNode) updater.get(this);
            // Loops, advancing to successor nodes, until d() on the current node returns true.
            if (cur.d()) {
                return;
            }
            CUR_UPDATER.compareAndSet(this, cur, cur.i());
        }
    }

    public final int size() {
        return ((LockFreeNode) CUR_UPDATER.get(this)).f();
    }

    public final Object removeFirst() {
        AtomicReferenceFieldUpdater updater = CUR_UPDATER;
        while (true) {
            LockFreeNode cur = (LockFreeNode) updater.get(this);
            Object j = cur.j();
            // LockFreeNode.h is the marker for "retry on the next node"; any other value, null
            // included, is returned to the caller.
            if (j != LockFreeNode.h) {
                return j;
            }
            CUR_UPDATER.compareAndSet(this, cur, cur.i());
        }
    }
}
