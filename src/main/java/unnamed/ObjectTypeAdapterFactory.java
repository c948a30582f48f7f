/*
 * Returns an ObjectTypeAdapter carrying the stored strategy only when the requested raw type is
 * exactly Object, and null otherwise.
 */
package unnamed;

public final class ObjectTypeAdapterFactory implements TypeAdapterFactory {
    public final int strategy;

    public ObjectTypeAdapterFactory(int s) {
        this.strategy = s;
    }

    @Override
    public final TypeAdapter create(Gson g, TypeToken tt) {
        if (tt.rawType == Object.class) {
            return new ObjectTypeAdapter(g, this.strategy);
        }
        return null;
    }
}
