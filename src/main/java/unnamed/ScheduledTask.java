/*
 * Extends Task2 with an execute action, a priority and a timeout in milliseconds.
 */
package unnamed;

public interface ScheduledTask extends Task2 {
    void execute();
    int getPriority();
    long getTimeoutMillis();
}
