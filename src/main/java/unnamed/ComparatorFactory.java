package unnamed;

import java.util.Comparator;

/** Library residue (a song and lesson list's order): not rebuilt. */
public final class ComparatorFactory implements Comparator {
    public ComparatorFactory(int tag) {
    }

    @Override
    public int compare(Object first, Object second) {
        throw new UnsupportedOperationException();
    }
}
