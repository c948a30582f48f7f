package unnamed;

/** Library residue (a Kotlin read-only collection's marker): not rebuilt. */
public interface IteratorMarker {
}
