/*
 * Receiver of timestamped, typed messages that also exposes a session and can flush.
 */
package unnamed;

public interface EventSink {
    void flush();

    SessionInfo getSession();

    void onEvent(long time, SyncEvents.EventType type,
                 String message);
}
