package unnamed;

/** The type that JsonParser.fromJson reads. */
public final class TypeToken<T> {
    public final Class<T> type;

    public TypeToken(Class<T> type) {
        this.type = type;
    }
}
