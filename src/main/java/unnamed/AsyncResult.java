/*
 * Exposes a completion flag and an OutcomeValue for some operation.
 */
package unnamed;

public interface AsyncResult {
    boolean isComplete();
    OutcomeValue getOutcome();
}
