package unnamed;

/** Library residue (a component registry): not rebuilt. */
public interface ServiceHandle {
}
