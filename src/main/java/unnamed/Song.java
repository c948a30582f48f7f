package unnamed;

/** Library residue (a song of the song lists): not rebuilt. */
public interface Song {
    String getName();

    String getTags();

    String getDate();
}
