/*
 * Puts either a Buffer (kind 0) or a FileOutputStream (kind 1) behind one OutputStream. Whichever
 * constructor ran fixes kind, and out is cast back to its real type on every call. Writes, flush
 * and toString each switch on kind. close leaves both targets open, so the file stream stays with
 * whoever created it.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DualOutputStream extends OutputStream {
    /**
     * 0 means out is a Buffer and 1 means out is a FileOutputStream. The constructors assign no
     * other value, and the casts below rely on this pairing.
     */
    public final int kind;
    public final Object out;

    public DualOutputStream(final Buffer buffer) {
        this.kind = 0;
        this.out = buffer;
    }

    public DualOutputStream(final FileOutputStream out) {
        this.kind = 1;
        this.out = out;
    }

    @Override
    public final void close() {
        final int kind = this.kind;
    }

    @Override
    public final void flush() throws IOException {
        // Kind 0 flushes nothing. Only the file stream is flushed.
        switch (this.kind) {
            case 0: {
                break;
            }
            default: {
                ((FileOutputStream) this.out).flush();
                break;
            }
        }
    }

    @Override
    public final void write(final int n) throws IOException {
        final int kind = this.kind;
        final Object out = this.out;
        // For kind 0 a single byte goes to Buffer.writeByte. Otherwise it is written straight to
        // the file.
        switch (kind) {
            default: {
                ((FileOutputStream) out).write(n);
                return;
            }
            case 0: {
                ((Buffer) out).writeByte(n);
                return;
            }
        }
    }

    @Override
    public final void write(final byte[] array) throws IOException {
        // Only kind 1 writes the whole array to the file in one call. Kind 0 falls back to
        // OutputStream.write(byte[]), which forwards to the three-argument write below with offset
        // 0 and the full length.
        switch (this.kind) {
            default: {
                super.write(array);
                return;
            }
            case 1: {
                ((FileOutputStream) this.out).write(array);
                return;
            }
        }
    }

    @Override
    public final void write(final byte[] array, final int n, final int n2) throws IOException {
        final int kind = this.kind;
        final Object out = this.out;
        switch (kind) {
            default: {
                ((FileOutputStream) out).write(array, n, n2);
                return;
            }
            case 0: {
                ((Buffer) out).write(array, n, n2);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Kind 0 prints the buffer followed by ".outputStream()". Kind 1 uses Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: {
                return ((Buffer) this.out) + ".outputStream()";
            }
        }
    }
}
