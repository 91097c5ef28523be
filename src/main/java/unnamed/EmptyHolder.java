/*
 * Holds no state; only a public no-argument constructor is declared.
 */
package unnamed;

class EmptyHolder {
    public EmptyHolder() {
    }
}
