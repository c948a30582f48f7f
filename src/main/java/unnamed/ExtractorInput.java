package unnamed;

import java.io.IOException;

/** Library residue (a media extractor's input): not rebuilt. */
public interface ExtractorInput {
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();
}
