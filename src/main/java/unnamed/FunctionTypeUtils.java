package unnamed;

import java.util.List;

/** List helpers; library residue (reorder, a song list's) besides. */
public final class FunctionTypeUtils {
    private FunctionTypeUtils() {
    }

    public static List asMutableList(Object list) {
        return (List) list;
    }

    public static void reorder(List list) {
        throw new UnsupportedOperationException();
    }
}
