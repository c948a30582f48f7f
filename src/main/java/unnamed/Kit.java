package unnamed;

/** Library residue (a kit of the kit lists): not rebuilt. */
public interface Kit {
    int getId();

    String getIconName();

    String getGenre();

    String getName();

    int getDuration();

    int getDownloads();
}
