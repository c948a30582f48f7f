package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** Collection helpers of the decompiled classes. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a collection, or the default for another iterable. */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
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
