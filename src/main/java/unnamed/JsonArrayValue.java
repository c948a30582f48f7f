/*
 * Array value that holds its elements in a list, compares and hashes by that list, and answers the
 * scalar getters only when it has exactly one element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArrayValue extends Value implements Iterable {
    public final ArrayList items = new ArrayList();

    @Override
    public final int getIntValue() {
        return getSingleElement().getIntValue();
    }

    @Override
    public final float getValue() {
        return getSingleElement().getValue();
    }

    @Override
    public final String getStringValue() {
        return getSingleElement().getStringValue();
    }

    @Override
    public final boolean isValid() {
        return getSingleElement().isValid();
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JsonArrayValue)) {
            return false;
        }
        return ((JsonArrayValue) obj).items.equals(items);
    }

    @Override
    public final Iterator iterator() {
        return items.iterator();
    }

    /**
     * Returns the only element. For any other size, including an empty array, it reports an error
     * with the size and returns null, so the scalar getters then throw NullPointerException.
     */
    public final Value getSingleElement() {
        int size = items.size();
        if (size == 1) {
            return (Value) items.get(0);
        }
        Logger2.reportError(StringFormatter.appendNumber(size, "Array must have size 1, but has size "));
        return null;
    }
}
