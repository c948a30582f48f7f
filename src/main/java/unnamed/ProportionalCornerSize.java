package unnamed;

/** Library residue (a shape's corner size): not rebuilt. */
public final class ProportionalCornerSize implements CornerSize {
}
