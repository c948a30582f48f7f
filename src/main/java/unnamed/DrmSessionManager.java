/*
 * Contract for DRM session handling: setPlayer takes a Looper and a PlayerId, getCryptoType
 * answers per Format, and acquireSession returns a SequencerHelper; prepare and release default to
 * doing nothing.
 */
package unnamed;

import android.os.Looper;

public interface DrmSessionManager {
    UnsupportedDrmSessionManager DRM_UNSUPPORTED = new UnsupportedDrmSessionManager();

    default void prepare() {
    }

    default void release() {
    }

    void setPlayer(Looper looper, PlayerId playerId);

    int getCryptoType(Format format);

    SequencerHelper acquireSession(DrmEventDispatcher eventDispatcher, Format format);
}
