package unnamed;

/** Library residue (a shape's corner size): not rebuilt. */
public final class OffsetCornerSize implements CornerSize {
    public OffsetCornerSize(float offset, CornerSize size) {
    }
}
