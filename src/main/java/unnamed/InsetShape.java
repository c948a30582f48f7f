package unnamed;

/** Library residue (a shape): not rebuilt. */
public interface InsetShape {
    float getInset();
}
