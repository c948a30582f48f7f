package unnamed;

/** Library residue (a media player's event dispatcher and seek table): not rebuilt. */
public final class FormatHolder {
    public Object handler;

    public FormatHolder(int tag, long[] first, long[] second) {
    }
}
