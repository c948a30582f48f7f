/*
 * Sorts a list in place with Collections.sort, which is stable; a null comparator sorts by natural
 * order.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Lists sorted in place. */
public final class SortUtils {
    private SortUtils() {
    }

    public static void sortWith(List list, Comparator comparator) {
        Collections.sort(list, comparator);
    }
}
