/*
 * Input stream with no data that reports end of stream on every read; EMPTY is a shared instance.
 */
package unnamed;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    public static final EmptyInputStream EMPTY = new EmptyInputStream();

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        StreamUtils.checkBounds(offset, length, buffer);
        // After the bounds check, a zero-length read returns 0 rather than -1.
        return length == 0 ? 0 : -1;
    }

    @Override
    public final int read() {
        return -1;
    }
}
