/*
 * Hands a list to a waiting thread: v stores it in the shared reference and calls notifyAll under
 * that reference's monitor, waking threads waiting on it. The service argument is not kept.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zznl;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingListCallback extends zzgd {
    public final AtomicReference listRef;

    public BlockingListCallback(zznl service, AtomicReference reference) {
        super();
        this.listRef = reference;
    }

    @Override
    public final void v(List list) {
        synchronized (this.listRef) {
            this.listRef.set(list);
            this.listRef.notifyAll();
        }

    }
}
