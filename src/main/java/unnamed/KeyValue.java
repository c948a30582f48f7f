package unnamed;

/** A name and the number it maps to. */
public final class KeyValue extends ValuePair {
    public KeyValue(String key, int value) {
        super(key, value);
    }
}
