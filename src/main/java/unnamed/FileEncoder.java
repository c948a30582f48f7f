package unnamed;

import java.io.File;

/** Library residue (an image loader's encoder): not rebuilt. */
public interface FileEncoder {
    boolean encodeStreamToFile(Object data, File file, EncodeOptions options);
}
