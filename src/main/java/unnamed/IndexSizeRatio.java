/*
 * Mutable holder of a size, an index and a float ratio, with no behavior of its own.
 */
package unnamed;

public final class IndexSizeRatio {
    public int size;
    public int index;
    public float ratio;
}
