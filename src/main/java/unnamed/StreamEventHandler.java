/*
 * Registers a stream event callback on the wrapped stream's a member at construction, using a
 * handler from zzfm.p. release undoes both steps.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzfm;
import com.google.android.gms.internal.ads.zztd;

public final class StreamEventHandler {

    public final zztd stream;
    public final Handler handler;
    public final StreamCallback callback;

    public StreamEventHandler(zztd stream) {
        this.stream = stream;
        this.handler = zzfm.p();
        this.callback = new StreamCallback(1, this);
        HandlerHolder target = new HandlerHolder(handler, 6);
        stream.a.registerStreamEventCallback(target, callback);
    }

    public final void release() {
        stream.a.unregisterStreamEventCallback(callback);
        // This runs after unregistering, so no new events arrive. The null token removes every
        // pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
