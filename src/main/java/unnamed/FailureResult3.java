package unnamed;

public final class FailureResult3 {
    public static final FailureResult3 FAILURE = new FailureResult3(new ErrorCodeException("Failure occurred while trying to finish a future.", 0));
    public final Throwable cause;

    /**
     * Calling getClass() makes a null cause fail right away with NullPointerException.
     */
    public FailureResult3(Throwable th) {
        th.getClass();
        this.cause = th;
    }
}
