package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;

/** Library residue (an image loader's stream reader): not rebuilt. */
public final class StreamReader {
    public final ByteBuffer buffer = ByteBuffer.allocate(0);

    public StreamReader(InputStream in, Object options) {
    }
}
