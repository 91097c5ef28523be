/*
 * Declares two untyped operations: a no-argument getter and a one-argument apply.
 */
package unnamed;

public interface ValueProvider3 {
    Object get();

    Object apply(Object ranges);
}
