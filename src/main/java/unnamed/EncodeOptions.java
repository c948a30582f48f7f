package unnamed;

/** Library residue (an image loader's encoder options): not rebuilt. */
public interface EncodeOptions {
}
