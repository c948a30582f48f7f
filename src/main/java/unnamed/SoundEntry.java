/*
 * Holds two values fixed at construction, either of which may be null.
 */
package unnamed;

/** A pair of values. */
public class SoundEntry {
    public final Object first;
    public final Object second;

    public SoundEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
