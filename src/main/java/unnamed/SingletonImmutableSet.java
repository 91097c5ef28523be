/*
 * An immutable set that holds exactly one element. size, contains, hashCode and toString all
 * answer directly from that single field.
 */
package unnamed;

import java.util.Iterator;

final class SingletonImmutableSet extends BaseImmutableSet {
    final transient Object element;

    SingletonImmutableSet(Object obj) {
        this.element = Checks.checkNotNull(obj);
    }

    @Override
    public ReadOnlyIterator readOnlyIterator() {
        return IteratorUtils.singleton(this.element);
    }


    @Override
    public BaseImmutableList asList() {
        return BaseImmutableList.of(this.element);
    }

    @Override
    boolean isPartial() {
        return false;
    }

    @Override
    int copyIntoArray(Object[] objArr, int i) {
        // Writes into slot i and returns the next free index; for example, i=3 fills slot 3 and
        // returns 4. The caller must leave room.
        objArr[i] = this.element;
        return i + 1;
    }

    @Override
    public final int hashCode() {
        // Equals the element's own hash, which is the sum that the Set contract gives for a set of
        // one.
        return this.element.hashCode();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public boolean contains(Object instance) {
        // Delegates to element.equals, so a null argument gives false under the equals contract.
        return this.element.equals(instance);
    }

    @Override
    public Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public String toString() {
        // For example, an element "a" prints as "[a]".
        return '[' + this.element.toString() + ']';
    }
}
