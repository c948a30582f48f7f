package unnamed;

/** Library residue (the kit customizer's selection): not rebuilt. */
public final class AdState {
    public static Integer selectedId;
}
