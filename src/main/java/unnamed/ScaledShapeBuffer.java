/*
 * Shape base that owns an eight-int vertex buffer. updateVertices, run at construction, fills it
 * with four corner pairs of a width-by-height rectangle as raw float bits: (origin, origin),
 * (origin, height), (width, origin) and (width, height).
 */
package unnamed;

public abstract class ScaledShapeBuffer extends ShapeBase {
    public ScaledShapeBuffer(float f, float f2, float f3, float f4) {
        super(f, f2, f3, f4, new IntVertexBuffer(8));
        // This runs after the super constructor, so the buffer is filled from the initial width
        // and height at once.
        updateVertices();
    }

    @Override
    public final void updateVertices() {
        IntVertexBuffer vertexBuffer = (IntVertexBuffer) this.buffer;
        float f = this.width;
        float f2 = this.height;
        // Width and height go into the eight vertex slots as raw float bits
        synchronized (vertexBuffer) {
            int i = IntVertexBuffer.ORIGIN_BITS;
            int[] data = vertexBuffer.data;
            data[0] = i;
            data[1] = i;
            int floatToRawIntBits = Float.floatToRawIntBits(f);
            data[2] = i;
            int floatToRawIntBits2 = Float.floatToRawIntBits(f2);
            data[3] = floatToRawIntBits2;
            data[4] = floatToRawIntBits;
            data[5] = i;
            data[6] = floatToRawIntBits;
            data[7] = floatToRawIntBits2;
            BufferWriter writer = vertexBuffer.writer;
            writer.rewind();
            writer.put(data);
            writer.rewind();
            // The dirty flag is set inside the same synchronized block, so code that holds the
            // buffer lock never sees new data without it.
            vertexBuffer.dirty = true;
        }
    }

    @Override
    public final FixedBufferBase getBuffer() {
        return (IntVertexBuffer) this.buffer;
    }
}
