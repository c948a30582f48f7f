package unnamed;

/** A sound and the name of its file. */
public final class SoundAsset extends ValuePair {
    public SoundAsset(Object sound, Object name) {
        super(sound, name);
    }
}
