package unnamed;

/** Library residue (a menu host): not rebuilt. */
public interface MenuOwner {
}
