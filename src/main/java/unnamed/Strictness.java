/*
 * Declares three strictness levels; this file gives them no behavior beyond declaration order.
 */
package unnamed;

public enum Strictness {
    LENIENT,
    LEGACY_STRICT,
    STRICT,

}
