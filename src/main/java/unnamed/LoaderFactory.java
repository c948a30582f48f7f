package unnamed;

/** Library residue (an image loader's model loader factory): not rebuilt. */
public interface LoaderFactory {
    LoadResult build(DataSpec dataSpec);
}
