package unnamed;

/** A name and the number it maps to. */
public final class KeyValue extends SoundEntry {
    public KeyValue(String key, int value) {
        super(key, value);
    }
}
