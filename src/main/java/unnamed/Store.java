package unnamed;

/** Library residue (the song and lesson lists' last filters): not rebuilt. */
public abstract class Store {
    public static StoreProvider provider;
    public String prefix;

    public abstract String read(String key);

    public abstract void write(String key, String value);
}
