package unnamed;

/** Library residue (an image loader's stream rewinder): not rebuilt. */
public interface StreamRewinder {
    Object reset();

    void releaseStream();
}
