package unnamed;

import java.util.Arrays;
import java.util.List;

/** Array helpers. */
public final class Throw {
    private Throw() {
    }

    /** A fixed-size list backed by the array. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
