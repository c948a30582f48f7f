package unnamed;

import java.util.function.Predicate;

/** Library residue (a song list's filter): not rebuilt. */
public final class RemoveIfPredicate implements Predicate {
    public RemoveIfPredicate(int tag, ElementFilter filter) {
    }

    @Override
    public boolean test(Object element) {
        throw new UnsupportedOperationException();
    }
}
