/*
 * When a pending result completes, calls remove on owner.a with its own PendingResultEntry,
 * whatever the status.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaaa;

import java.util.Objects;

public final class RemoveOnStatusListener implements PendingResult.StatusListener {
    public final zaaa owner;
    public final PendingResultEntry result;

    public RemoveOnStatusListener(zaaa owner,
                           PendingResultEntry result) {
        this.result = result;
        // A null owner fails here at construction, not later in onComplete.
        this.owner = (Objects.requireNonNull(owner));
    }

    @Override
    public final void onComplete(Status status) {
        this.owner.a.remove(this.result);
    }
}
