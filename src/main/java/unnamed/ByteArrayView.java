/*
 * Exposes only the first length bytes of a backing array as a fixed-size byte sequence. byteAt
 * bounds-checks each index against that length and builds a descriptive exception, while
 * internalByteAt reads the array directly.
 */
package unnamed;

public final class ByteArrayView extends ByteArrayWrapper {
    public final int length;

    public ByteArrayView(byte[] bArr, int i) {
        super(bArr);
        // The view length must lie within the backing array, so it is validated against
        // bArr.length before being stored.
        RangeChecks.checkRange(0, i, bArr.length);
        this.length = i;
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // One sign test covers both bounds: length-(i+1) goes negative when i >= length, and i is
        // negative when i < 0, so OR-ing them is negative in either case; with length 4, i=4 gives
        // 4-5=-1 and fails.
        if ((i2 - (i + 1) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(StringFormatter.buildMessage(i, "Index < 0: ", new StringBuilder(String.valueOf(i).length() + 11)));
            }
            StringBuilder builder = new StringBuilder(String.valueOf(i).length() + 18 + String.valueOf(i2).length());
            throw new ArrayIndexOutOfBoundsException(StringFormatter.buildRangeMessage(builder, i, "Index > length: ", i2, ", "));
        }
        return this.bytes[i];
    }

    @Override
    public final byte internalByteAt(int i) {
        // No check against length here, so callers must already know i is in range; only the
        // backing array's own bounds apply.
        return this.bytes[i];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
