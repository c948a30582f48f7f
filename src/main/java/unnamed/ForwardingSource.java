/*
 * Wraps an upstream source so each chunk read from it is also copied into a SinkBuffer, and calls
 * FailureCallback.abort when reading fails or the stream is closed early. read sets the shared
 * closed flag on its first IOException or at end of stream, and close skips draining and aborting
 * once the flag is set. End of stream closes the cache buffer. close first tries to drain the rest
 * through read itself and aborts when that does not succeed.
 */
package unnamed;

import java.io.IOException;

public final class ForwardingSource implements ReadableSource {
    public final UpstreamSource source;
    public final FailureCallback onFailure;
    public final SinkBuffer buffer;

    public boolean closed;

    public ForwardingSource(UpstreamSource responseBody, FailureCallback onFailure, SinkBuffer buffer) {
        this.source = responseBody;
        this.onFailure = onFailure;
        this.buffer = buffer;
    }

    /**
     * Bytes land in the caller's buffer, and only the bytes added by this read are mirrored. If
     * the buffer held 100 bytes and 20 are read, size becomes 120 and copying starts at offset 100
     * for 20 bytes.
     */
    @Override
    public final long read(SegmentBuffer buffer, long byteCount) {
        try {
            // getClass acts as a null check, throwing NullPointerException for a null buffer
            // before the upstream is touched.
            buffer.getClass();
            long read;
            try {
                read = source.read(buffer, byteCount);
            } catch (Exception e) {
                // Only an IOException triggers abort, and only while closed is still false; other
                // exceptions propagate without changing state.
                if (e instanceof IOException && !closed) {
                    closed = true;
                    onFailure.abort();
                }
                throw e;
            }
            SinkBuffer cacheBuffer = this.buffer;
            if (read == -1) {
                if (!closed) {
                    closed = true;
                    cacheBuffer.close();
                }
                return -1;
            }
            long cacheSize = buffer.size - read;
            buffer.copyTo(cacheBuffer.buffer, cacheSize, read);
            cacheBuffer.emitComplete();
            return read;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public final void close() throws IOException {
        // Draining goes through this object's read, so reaching end of stream there closes the
        // cache buffer as usual. A false result or an IOException leads to abort, while any other
        // exception escapes before source.close runs.
        if (!closed) {
            // Try to drain the remaining input briefly; if that fails the pending write is aborted.
            boolean discarded = false;
            try {
                discarded = IoUtils.discard(this, 100);
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!discarded) {
                closed = true;
                onFailure.abort();
            }
        }
        source.close();
    }

    @Override
    public final TimeoutScope timeout() {
        return source.timeout();
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it, by casting to an inferred
     * type parameter; the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
