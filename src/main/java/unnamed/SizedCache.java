package unnamed;

/** Library residue (a cache): not rebuilt. */
public final class SizedCache {
    public SizedCache(int size) {
    }
}
