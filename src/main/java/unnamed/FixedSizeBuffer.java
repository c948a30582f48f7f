/*
 * Builds a FixedBufferBase with the argument 960 and records version 1.
 */
package unnamed;

public final class FixedSizeBuffer extends FixedBufferBase
{
    public final int version;
    
    public FixedSizeBuffer() {
        super(960);
        this.version = 1;
    }
}
