/*
 * Holds one shared static BracketedText instance that callers can reference as a sentinel value.
 */
package unnamed;

public abstract class Decisions {

    /**
     * 用來標示無決策
     */
    public final static Object NO_DECISION = new BracketedText("NO_DECISION");
}
