/*
 * Each call returns a new, empty ThreadLocal, and the BracketedText argument is never read.
 */
package unnamed;

public abstract class ThreadLocals {
    public static final ThreadLocal create(BracketedText ignored) {
        return new ThreadLocal<>();
    }
}
