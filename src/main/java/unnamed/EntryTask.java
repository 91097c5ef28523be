/*
 * Wraps a map entry in a Runnable whose run passes the entry to EntryHandler.handle.
 */
package unnamed;

import java.util.Map;

public final class EntryTask implements Runnable {
    public final Map.Entry entry;

    public EntryTask(final Map.Entry entry, final EntryHandlerAccess access) {
        this.entry = entry;
    }

    public final void run() {
        EntryHandler.handle(this.entry, null);
    }
}
