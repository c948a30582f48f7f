package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** Collection helpers of the decompiled classes. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A new list of the collection's elements followed by the other's. */
    public static ArrayList plusAll(Collection collection, Iterable elements) {
        ArrayList result = new ArrayList(collection);
        for (Object element : elements) {
            result.add(element);
        }
        return result;
    }

    /** A new list of the collection's elements followed by the element. */
    public static ArrayList plusElement(Collection collection, Object element) {
        ArrayList result = new ArrayList(collection);
        result.add(element);
        return result;
    }
}
