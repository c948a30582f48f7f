/*
 * Static entry points for preparing a base path and for loading textures from assets or from
 * files; none of them returns normally.
 */
package unnamed;

import android.content.Context;

/** Library residue (a pad board's texture loader): not rebuilt. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * Throws UnsupportedOperationException for any path, including null.
     */
    public static void prepare(String basePath) {
        throw new UnsupportedOperationException();
    }

    public static Object loadAssetTexture(TextureBank bank, Context context, String path, int x, int y) {
        throw new UnsupportedOperationException();
    }

    public static Object loadFileTexture(TextureBank bank, TextureSource source, int x, int y) {
        throw new UnsupportedOperationException();
    }
}
