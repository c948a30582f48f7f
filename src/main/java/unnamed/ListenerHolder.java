/*
 * Bundles a StateCore built from the key and boolean with a mutable count, flag and item list, and
 * exposes a dedicated lock object and the core's handle through LockedState.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerHolder implements LockedState {
    public int count;
    public boolean flag;
    public final StateCore core;
    public final ArrayList items;
    public final Object lock;

    public ListenerHolder(StateKey cookie, boolean i) {
        this.core = new StateCore(cookie, i);
        this.items = new ArrayList<>();
        // A fresh private Object, so the lock is distinct from this holder and from the core.
        this.lock = new Object();
    }

    @Override
    public final Object getLock() {
        return this.lock;
    }

    @Override
    public final StateHandle getState() {
        return this.core.handle;
    }
}
