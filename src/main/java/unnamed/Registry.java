package unnamed;

/** Library residue (a kit catalogue's registry): not rebuilt. */
public final class Registry {
    public static final Registry INSTANCE = new Registry();
}
