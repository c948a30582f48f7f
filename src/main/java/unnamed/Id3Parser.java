package unnamed;

/** Library residue (a media extractor's ID3 decoder): not rebuilt. */
public final class Id3Parser {
    public static final ViewParentFinder SKIP_ALL_FRAMES = new ViewParentFinder();

    public Id3Parser(ViewParentFinder framePredicate) {
    }

    public Id3Metadata decode(int size, byte[] data) {
        throw new UnsupportedOperationException();
    }
}
