package unnamed;

/** Library residue (an image loader's model loader): not rebuilt. */
public interface LoadResult {
}
