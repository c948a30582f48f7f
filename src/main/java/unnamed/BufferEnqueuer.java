package unnamed;

import android.os.Bundle;

/** Library residue (a media player's codec adapter): not rebuilt. */
public interface BufferEnqueuer {
    void queueSecureInput(int index, SampleCryptoData cryptoData, long timeUs, int flags);

    void queueInput(int index, int size, int flags, long timeUs);

    void setCodecParameters(Bundle parameters);

    void flush();

    void shutdown();
}
