/*
 * Holds a byte buffer of fixed size and a public read position that callers can set and read
 * directly.
 */
package unnamed;

/** Library residue (a media extractor's byte reader): not rebuilt. */
public final class ParsableByteArray {
    /**
     * Its length is fixed by the constructor and never changes.
     */
    public final byte[] data;
    public int position;

    /**
     * The bytes start at zero and position at 0; a negative size throws
     * NegativeArraySizeException.
     */
    public ParsableByteArray(int size) {
        data = new byte[size];
    }

    public void setPosition(int position) {
        throw new UnsupportedOperationException();
    }

    public void skipBytes(int count) {
        throw new UnsupportedOperationException();
    }

    public int bytesLeft() {
        throw new UnsupportedOperationException();
    }

    public int readUnsignedByte() {
        throw new UnsupportedOperationException();
    }

    public int readUnsignedInt24() {
        throw new UnsupportedOperationException();
    }

    public int readSynchSafeInt() {
        throw new UnsupportedOperationException();
    }

    public int readInt() {
        throw new UnsupportedOperationException();
    }

    public long readLong() {
        throw new UnsupportedOperationException();
    }

    public void readBytes(byte[] target, int offset, int length) {
        throw new UnsupportedOperationException();
    }
}
