package unnamed;

import android.media.MediaCodec;

/** Library residue (a media player's sample encryption): not rebuilt. */
public final class SampleCryptoData {
    public MediaCodec.CryptoInfo cryptoInfo;
}
