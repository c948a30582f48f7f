/*
 * Pairs a byte buffer with a mutable write position, either freshly allocated starting at 0 or
 * wrapping a caller's array.
 */
package unnamed;

public final class ByteWriter {
    public final byte[] bytes;
    public int position;

    public ByteWriter(int i) {
        this.bytes = new byte[i];
        this.position = 0;
    }

    public ByteWriter(byte[] bytes, int position) {
        this.bytes = bytes;
        this.position = position;
    }
}
