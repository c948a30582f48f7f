package unnamed;

import java.util.Comparator;

/** Library residue (a song and lesson list's order): not rebuilt. */
public final class ComparatorWrapper implements Comparator {
    public ComparatorWrapper(int tag, Object order) {
    }

    @Override
    public int compare(Object first, Object second) {
        throw new UnsupportedOperationException();
    }
}
