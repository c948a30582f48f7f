package unnamed;

/** Library residue (a menu host): not rebuilt. */
public final class TargetHolder {
    public Object target;
}
