/*
 * Immutable pairing of an Android Handler with a zzxz listener, both stored as given.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzxz;

public final class HandlerPair {
    public final Handler handler;
    public final zzxz listener;

    public HandlerPair(Handler handler, zzxz listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
