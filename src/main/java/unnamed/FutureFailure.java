/*
 * Holds why a future failed; FAILURE is shared.
 */
package unnamed;

public final class FutureFailure {
    public static final FutureFailure FAILURE = new FutureFailure(new ErrorCodeException("Failure occurred while trying to finish a future.", 0));
    public final Throwable cause;

    public FutureFailure(Throwable th) {
        // Fails fast on null, so cause is never null.
        th.getClass();
        this.cause = th;
    }
}
