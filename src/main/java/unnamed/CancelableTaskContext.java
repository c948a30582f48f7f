/*
 * Holds a context, an optional executor and an optional cancellation signal, along with a callback
 * that posts to a main-looper handler.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CancelableTaskContext extends CancellableContextBase {
    public final Context context;
    public Executor executor;
    public CancellationSignal cancellationSignal;
    public final MainThreadCallback mainThreadCallback;

    public CancelableTaskContext(Context context) {
        super(context);
        // Fails with NullPointerException on a null context before any field is set.
        context.getClass();
        this.context = context;
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainThreadCallback = new MainThreadCallback(this, handler, 2);
    }
}
