package unnamed;

import java.io.File;

/** Library residue (a pad board's texture file): not rebuilt. */
public final class TextureSource {
    public TextureSource(File file) {
    }
}
