/*
 * An abstract subclass of AbstractBase that adds no members.
 */
package unnamed;

public abstract class GenericBase extends AbstractBase {
}
