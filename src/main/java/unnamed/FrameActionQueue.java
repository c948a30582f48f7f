/*
 * Runs every queued PooledAction once per frame callback and hands each one back to the ActionPool
 * after it runs.
 */
package unnamed;

import java.util.ArrayList;

public final class FrameActionQueue implements FrameListener {
    public final ArrayList pendingActions;
    public final RenderHost host;
    public final ActionPool scheduler;

    public FrameActionQueue(RenderHost host) {
        this.host = host;
        this.pendingActions = new ArrayList();
        this.scheduler = new ActionPool(this);
    }

    @Override
    public final void onFrame(float f) {
        // The list's lock is held across running and clearing, so no code synchronized on this
        // list can add an action between the last run and clear().
        synchronized (this.pendingActions) {
            ArrayList arrayList = this.pendingActions;
            int size = arrayList.size();
            if (size > 0) {
                ActionPool pool = this.scheduler;
                for (int i = 0; i < size; i++) {
                    PooledAction action = (PooledAction) arrayList.get(i);
                    action.run();
                    // An action is released only after it has run.
                    pool.release(action);
                }
                arrayList.clear();
            }
        }
    }
}
