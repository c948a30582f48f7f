package unnamed;

/** Library residue (a pad board's textures): not rebuilt. */
public interface TextureBank {
    void clear();
}
