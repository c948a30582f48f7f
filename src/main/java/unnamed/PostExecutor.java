/*
 * Executor that passes every Runnable straight to executor.m; the stored mode picks a switch
 * branch, but every branch makes that same call.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzea;

import java.util.concurrent.Executor;

public final class PostExecutor implements Executor {
    public final int mode;
    public final zzea executor;

    public PostExecutor(zzea target, int i) {
        mode = i;
        executor = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                this.executor.m(runnable);
                return;
            default:
                this.executor.m(runnable);
                return;
        }
    }
}
