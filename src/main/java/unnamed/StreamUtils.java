/*
 * Stream and array helpers. One checks that a range lies inside a byte array. The other skips
 * bytes by reading and discarding them through a pooled buffer until the count is reached or the
 * stream ends.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public abstract class StreamUtils {
    public static final int ZERO;

    static {
        ZERO = ((int) 0);
        char separator = File.separatorChar;
        System.lineSeparator();
        String lf = LineSeparator.LF.value;
        String crlf = LineSeparator.CRLF.value;
    }

    public static void checkBounds(int n, int n1, byte[] bytes) {
        Objects.requireNonNull(bytes, "byte array");
        int length = (bytes.length);
        // Fails if the start n, the count n1 or the array length is negative, since their OR then
        // has the sign bit set. It also fails if the range runs past the end. For example, n 6 and
        // n1 5 on length 10 fail because 10 - 5 < 6.
        if ((n | n1 | length) < 0 || length - n1 < n)
            throw new IndexOutOfBoundsException(String.format("Range [%s, %<s + %s) out of bounds for length %s", n, n1, length));
    }

    public static long skipBytes(InputStream inputStream, long count) throws IOException {
        // The pool is closed when the try block exits, even when an exception is thrown.
        try (BufferPool pool = BufferPool.obtain()) {
            Objects.requireNonNull(pool);
            if (count < 0L) {
                throw new IllegalArgumentException("Skip count must be non-negative, actual: " + count);
            } else {
                long remaining;
                for (remaining = count; remaining > 0L; ) {
                    byte[] buffer = pool.buffer();
                    // Each read asks for the smaller of the buffer length and the remaining count,
                    // so the int cast cannot overflow.
                    long read = inputStream.read(buffer, 0, (int) Math.min(remaining, (long) buffer.length));
                    // End of stream stops the loop early, and the result is the count actually
                    // skipped. For example, asking for 100 bytes with 40 left returns 40.
                    if (read < 0L) {
                        break;
                    }
                    remaining -= read;
                }

                return count - remaining;
            }
        }
    }
}
