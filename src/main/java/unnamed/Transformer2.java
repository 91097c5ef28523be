/*
 * Creates an object, transforms a receiver within a scope, and applies within a scope; each call
 * takes a continuation.
 */
package unnamed;

public interface Transformer2 {
    Object create();

    Object transform(Object receiver, TransformScope scope, Continuation continuation);

    Object apply(ApplyScope scope, Continuation continuation);
}
