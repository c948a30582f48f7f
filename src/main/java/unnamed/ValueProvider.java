package unnamed;

/** Library residue (a provider of a value): not rebuilt. */
public interface ValueProvider {
    Object get();
}
