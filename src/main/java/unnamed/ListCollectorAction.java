/*
 * Singleton collector action that appends each non-null CollectedItem to the collector state's
 * item list and ignores null values.
 */
package unnamed;

import java.util.ArrayList;

public final class ListCollectorAction extends CollectorAction {
    public static final ListCollectorAction INSTANCE = new ListCollectorAction();

    @Override
    public final void collect(CollectorContext collector, Object obj) {
        CollectedItem item = (CollectedItem) obj;
        if (item != null) {
            ((ArrayList) collector.state.items).add(item);
        }
    }
}
