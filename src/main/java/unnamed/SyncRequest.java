/*
 * Value object that pairs an Activity with a list of callbacks. Equality, hashing and the string
 * form all cover both fields.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

public final class SyncRequest {
    public final Activity activity;
    public final List callbacks;

    public SyncRequest(final Activity activity, final List callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof SyncRequest) {
                final SyncRequest syncRequest = (SyncRequest) o;
                // Both fields are compared with equals, so a null activity or list throws
                // NullPointerException. Lists match only if they hold equal elements in the same
                // order.
                if (this.activity.equals(syncRequest.activity) && this.callbacks.equals(syncRequest.callbacks)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: activity hash times 31 plus callbacks hash. For example, 10*31+7
        // gives 317; overflow wraps silently.
        return this.callbacks.hashCode() + this.activity.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "SyncRequest(activity=" + this.activity + ", callbacks=" + this.callbacks + ")";
    }
}
