/*
 * Declares one transform call that takes a value plus a Kotlin coroutines Continuation and returns
 * an untyped result.
 */
package unnamed;

public interface ResultTransformer {
    Object transform(Object r, kotlin.coroutines.Continuation continuation);
}
