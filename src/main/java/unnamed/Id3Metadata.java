package unnamed;

/** Library residue (a media extractor's ID3 tag): not rebuilt. */
public final class Id3Metadata {
    public Object[] entries;
}
