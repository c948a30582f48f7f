/*
 * Collects elements and builds an ImmutableSortedSet ordered by a comparator. Elements that the
 * comparator judges equal to an earlier one are dropped during build.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public final class SortedSetBuilder extends ImmutableSetBuilder {
    public final Comparator comparator;

    public SortedSetBuilder(Comparator initial) {
        super(4);
        // Calling getClass raises a NullPointerException for a null comparator before it is
        // stored.
        initial.getClass();
        this.comparator = initial;
    }

    @Override
    public final CollectionBuilder addElement(Object object) {
        super.add(object);
        return this;
    }

    @Override
    public final ImmutableSetBuilder add(Object object) {
        super.add(object);
        return this;
    }

    public final ImmutableSortedSet build() {
        ImmutableSortedSet result;
        Object[] elements = this.elements;
        int size = this.size;
        Comparator comparator = this.comparator;
        // An empty builder yields the comparator's empty sorted set without touching the array.
        if (size == 0) {
            result = Sets.emptySorted(comparator);
        } else {
            int capacity = Sets.capacity;
            Objects2.checkElementsNotNull(size, elements);
            // Sorts only the filled prefix, then compacts in place, with unique counting the kept
            // elements. Each element is compared with the last kept one. For example, [3,1,3,2]
            // sorts to [1,2,3,3] and compacts to [1,2,3] with unique 3.
            Arrays.sort(elements, 0, size, comparator);
            int unique = 1;
            for (int i = 1; i < size; i++) {
                Object current = elements[i];
                Object last = elements[unique - 1];
                if (comparator.compare(current, last) != 0) {
                    elements[unique++] = current;
                }
            }
            // Clears the dropped tail so the array holds no stale references past unique.
            Arrays.fill(elements, unique, size, null);
            // use first `unique` elements; copyOf to reduce capacity if needed
            Object[] trimmed = unique < elements.length / 2 ? Arrays.copyOf(elements, unique) : elements;
            result =
                    new ImmutableSortedSet(ImmutableLists.asList(unique, trimmed), comparator);
        }
        // Records the built set's element count as the builder's size and sets forceCopy, because
        // the built set may share this builder's array.
        this.size = result.elements.size();
        this.forceCopy = true;

        return result;
    }

    @Override
    public final BuiltSet buildSet() {
        throw null;
    }
}
