package unnamed;

/** A sound and the name of its file. */
public final class QueryParam extends SoundEntry {
    public QueryParam(Object sound, Object name) {
        super(sound, name);
    }
}
