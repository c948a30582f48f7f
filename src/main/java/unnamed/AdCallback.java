package unnamed;

/** A callback without arguments (a Kotlin () -> Unit). */
public interface AdCallback {
    Object invoke();
}
