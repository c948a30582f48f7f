package unnamed;

/** Library residue (a media player's audio renderer): not rebuilt. */
public final class AudioCodecRenderer {
    public FormatHolder eventDispatcher;
}
