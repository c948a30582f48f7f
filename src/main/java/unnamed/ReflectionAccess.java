package unnamed;

/** Where lambdas are rendered from (Kotlin's Reflection): reading factory loads it. */
public final class ReflectionAccess {
    public static final Object factory = new Object();

    private ReflectionAccess() {
    }
}
