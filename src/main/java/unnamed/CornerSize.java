package unnamed;

/** Library residue (a shape's corner size): not rebuilt. */
public interface CornerSize {
}
