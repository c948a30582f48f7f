/*
 * Immutable set of exactly one element that answers membership, hashing, iteration and copying
 * directly from that element.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public final boolean contains(Object obj) {
        // Delegates to the element's own equals, so membership follows that element's notion of
        // equality.
        return element.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Equal to the element's hash, which matches the Set rule that a set hashes to the sum of
        // its members' hashes.
        return element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(element);
    }

    @Override
    public final int copyInto(int index, Object[] array) {
        // Writes the element at index and returns the next free slot, for example index 3 yields
        // 4.
        array[index] = element;
        return index + 1;
    }

    @Override
    public final ImmutableIterator asImmutableList() {
        return new SingletonIterator(element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String elementString = element.toString();
        // The capacity is the element text length plus two for the brackets, for example "ab"
        // gives [ab] in a builder of capacity 4.
        return MessageBuilder.appendAll(new StringBuilder(String.valueOf(elementString).length() + 2), "[", elementString, "]");
    }
}
