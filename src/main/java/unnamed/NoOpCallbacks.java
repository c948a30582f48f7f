/*
 * Overrides six zzgag callbacks with empty bodies, so calls to them do nothing and ignore their
 * arguments.
 */
package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzgag;

public final class NoOpCallbacks extends zzgag {
    @Override
    public final void C0(byte[] bytes) {
    }

    @Override
    public final void c(int i) {
    }

    @Override
    public final void i(int i) {
    }

    @Override
    public final void k1() {
    }

    @Override
    public final void w0(ObjectWrapper objectWrapper, String str) {
    }

    @Override
    public final void zze() {
    }
}
