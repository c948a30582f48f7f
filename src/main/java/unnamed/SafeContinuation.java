/*
 * Settles a race between resuming and suspending through an int decision field accessed with
 * Unsafe. A resume that arrives while the field is 0 sets it to 2 and returns. If the field is
 * already 1, the value is dispatched to the intercepted continuation, and any other value fails
 * with "Already resumed". Completion takes the same path.
 */
package unnamed;

import sun.misc.Unsafe;

public final class SafeContinuation extends ScopedCoroutine {
    /**
     * Looked up once at class load; a failure is rethrown unchecked through sneakyThrow.
     */
    public static final long DECISION_OFFSET;
    private volatile int _decision$volatile;

    static {
        try {
            DECISION_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(SafeContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public SafeContinuation(CoroutineContextBase context, ContinuationBase continuation) {
        super(context, continuation);
    }

    @Override
    public final void afterCompletion(Object obj) {
        afterResume(obj);
    }

    @Override
    public final void afterResume(Object value) {
        while (true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            int intVolatile = unsafe.getIntVolatile(this, DECISION_OFFSET);
            if (intVolatile != 0) {
                if (intVolatile == 1) {
                    DispatchHelper.resumeCancellable(ContinuationUtils.intercepted(continuation), ResultUtils.recover(value));
                    return;
                } else {
                    Checks.throwIllegalState("Already resumed");
                    return;
                }
            } else if (unsafe.compareAndSwapInt(this, DECISION_OFFSET, 0, 2)) {
                return;
            }
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape the static initializer without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
