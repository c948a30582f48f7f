/*
 * Collects long values in a growable array. samples is the storage and size counts the entries in
 * use. build copies just those entries into a LongArrayValue.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuffer extends ArrayBuilder {
    public long[] samples;
    public int size;

    @Override // unnamed.ArrayBuilder
    public final Object build() {
        long[] array = Arrays.copyOf(this.samples, this.size);
        return new LongArrayValue(array);
    }

    @Override // unnamed.ArrayBuilder
    public final void ensureCapacity(int i) {
        long[] current = this.samples;
        // Grows to the larger of the request and double the current length. With length 8, a
        // request of 10 gives 16 and a request of 20 gives 20.
        if (current.length < i) {
            int length = current.length * 2;
            if (i < length) {
                i = length;
            }
            this.samples = Arrays.copyOf(this.samples, i);
        }
    }

    @Override // unnamed.ArrayBuilder
    public final int size() {
        return this.size;
    }
}
