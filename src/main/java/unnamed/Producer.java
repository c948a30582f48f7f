package unnamed;

/** A callback without arguments that gives a value. */
public interface Producer extends AdCallback {
}
