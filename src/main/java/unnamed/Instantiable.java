package unnamed;

/** Library residue (a view model): not rebuilt. */
public interface Instantiable {
}
