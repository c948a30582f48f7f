/*
 * A set that is always empty, shared through INSTANCE; AbstractSet's add throws
 * UnsupportedOperationException, and contains is always false because iteration yields nothing.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/** The one empty set; adding to it throws. */
public final class ImmutableEmptySet extends AbstractSet<Object> {

    public static final ImmutableEmptySet INSTANCE = new ImmutableEmptySet();

    private ImmutableEmptySet() {}

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
