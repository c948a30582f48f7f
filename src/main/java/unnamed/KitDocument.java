package unnamed;

import java.util.LinkedHashMap;

/** A JSON object of a kit's description: its fields by name. */
public final class KitDocument extends Value {
    public final LinkedHashMap fields = new LinkedHashMap();

    public Value get(String name) {
        return (Value) fields.get(name);
    }

    @Override
    public KitDocument getObject() {
        return this;
    }
}
