package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** A list of the one element. */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    /** Adds the elements to the collection. */
    public static void addAll(Collection elements, Collection collection) {
        collection.addAll(elements);
    }
}
