/*
 * Subclass of zzgrn that only stores a CallbackHost and a zzgsw future in final fields; it adds no
 * behavior of its own.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgrn;
import com.google.android.gms.internal.ads.zzgsw;

public final class CallbackTask extends zzgrn {
    public final CallbackHost host;
    public final zzgsw delegate;

    public CallbackTask(CallbackHost callbackHost, zzgsw future) {
        this.host = callbackHost;
        this.delegate = future;
    }
}
