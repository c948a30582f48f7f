package unnamed;

/** Library residue (a Kotlin mutable list's marker): not rebuilt. */
public interface MutableListMarker {
}
