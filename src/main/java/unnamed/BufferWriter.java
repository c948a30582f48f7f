/*
 * Abstract base for writers that write byte arrays to a DataSink and each hold a fixed link to a
 * parent writer.
 */
package unnamed;

public abstract class BufferWriter {

    public static final Unset EMPTY;

    static {
        EMPTY = new Unset(null, 0, 0);
    }

    public final BufferWriter parent;

    public BufferWriter(BufferWriter parent) {
        this.parent = parent;
    }

    public abstract void write(DataSink sink, byte[] data);
}
