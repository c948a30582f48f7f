package unnamed;

/** Library residue (a media component): not rebuilt. */
public interface Startable {
    void start();
}
