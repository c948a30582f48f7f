package unnamed;

import android.content.res.Resources;

/** Library residue (an image loader's resource loader): not rebuilt. */
public final class ResourceLoader implements LoadResult {
    public ResourceLoader(Resources resources, Object loader) {
    }
}
