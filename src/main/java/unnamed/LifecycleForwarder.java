/*
 * Forwards onStart, onStop and onDestroy to each LifecycleTarget in listeners. Each event walks
 * the collection that CollectionUtils.snapshot returns for the set, not the set itself, in
 * whatever order that collection yields.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleForwarder implements LifecycleEvents {
    /**
     * The set is backed by a WeakHashMap. A target that nothing else keeps alive can leave the set
     * once it is garbage collected, with no explicit removal.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleTarget, Boolean>());

    @Override
    public final void onDestroy() {
        final Iterator<LifecycleTarget> iterator = CollectionUtils.snapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy();
        }
    }

    @Override
    public final void onStart() {
        final Iterator<LifecycleTarget> iterator = CollectionUtils.snapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onStart();
        }
    }

    @Override
    public final void onStop() {
        final Iterator<LifecycleTarget> iterator = CollectionUtils.snapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onStop();
        }
    }
}
