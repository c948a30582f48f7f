package unnamed;

/** The value of a callback that gives nothing (Kotlin's Unit). */
public final class CoroutineUnit {
    public static final CoroutineUnit INSTANCE = new CoroutineUnit();

    private CoroutineUnit() {
    }
}
