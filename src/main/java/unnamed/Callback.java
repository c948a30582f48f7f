package unnamed;

/** A callback with one argument (a Kotlin (T) -> Unit). */
public interface Callback {
    Object invoke(Object value);
}
