package unnamed;

/** Library residue (the kit customizer's selection): not rebuilt. */
public final class KitCustomizerSelection {
    public static Integer selectedId;
}
