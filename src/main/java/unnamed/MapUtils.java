/*
 * Converts arrays or lists of ValuePair into maps that keep insertion order, and turns a map back
 * into a list of pairs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps from pairs and back. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map mapOf(ValuePair[] entries) {
        return toMap(Arrays.asList(entries));
    }

    public static Map toMap(List entries) {
        Map map = new LinkedHashMap();
        for (Object entry : entries) {
            // A repeated first replaces the earlier value but keeps its first position, as
            // LinkedHashMap does.
            map.put(((ValuePair) entry).first, ((ValuePair) entry).second);
        }
        return map;
    }

    public static List toList(Map map) {
        List list = new ArrayList();
        for (Object entry : map.entrySet()) {
            list.add(new ValuePair(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue()));
        }
        return list;
    }
}
