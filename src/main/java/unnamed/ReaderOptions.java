package unnamed;

/** Library residue (an image loader's stream reader): not rebuilt. */
public final class ReaderOptions {
    public static final ReaderOptions DEFAULT = new ReaderOptions();
}
