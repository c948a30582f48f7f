/*
 * Declares the mark, reset and release calls of a stream built from an InputStream and a
 * BufferPool.
 */
package unnamed;

import java.io.InputStream;

/** Library residue (an image loader's buffered stream): not rebuilt. */
public final class PooledBufferedStream {
    public PooledBufferedStream(InputStream in, BufferPool pool) {
    }

    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        throw new UnsupportedOperationException();
    }

    public void release() {
        throw new UnsupportedOperationException();
    }
}
