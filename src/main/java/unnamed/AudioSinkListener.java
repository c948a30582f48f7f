package unnamed;

/** Library residue (a media player's audio sink): not rebuilt. */
public interface AudioSinkListener {
}
