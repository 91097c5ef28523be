/*
 * Empty package-private base that implementers of Listenable.Listener can extend.
 */
package unnamed;

abstract class AbstractListener implements Listenable.Listener {
    AbstractListener() {
    }
}
