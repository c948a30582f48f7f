package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Collection helpers. */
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

    /** The element at index, or null when the list has none there. */
    public static <T> T getOrNull(int index, List<T> list) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object first(List list) {
        return list.get(0);
    }

    /** A sorted copy of the elements. */
    public static List sortedWith(Iterable items, Comparator comparator) {
        List list = new ArrayList();
        for (Object item : items) list.add(item);
        list.sort(comparator);
        return list;
    }

    /** The elements as text, with the separator between them (", " when null). */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      Object transform, int mask) {
        StringBuilder text = new StringBuilder(prefix == null ? "" : prefix);
        String between = "";
        for (Object item : items) {
            text.append(between).append(item);
            between = separator == null ? ", " : separator.toString();
        }
        return text.append(postfix == null ? "" : postfix).toString();
    }

    /** A copy of the elements as a set, in their order. */
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        Set<T> set = new LinkedHashSet<>();
        for (T item : items) set.add(item);
        return set;
    }
}
