package unnamed;

/** Library residue (a song list's filter): not rebuilt. */
public final class ElementFilter {
    public ElementFilter(int tag) {
    }
}
