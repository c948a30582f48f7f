package unnamed;

/** Library residue (a media extractor's bit reader): not rebuilt. */
public interface BitReader {
    int bitsLeft();

    int readBits(int count);

    boolean readBit();

    void skipBits(int count);

    void skipBit();
}
