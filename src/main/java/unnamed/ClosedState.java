/*
 * Immutable Result variant that carries an optional Throwable cause. Equality compares only that
 * cause through Objects2.areEqual. The hash is the cause's hash, or 0 when there is no cause.
 */
package unnamed;

public final class ClosedState extends Result {
    public final Throwable cause;

    public ClosedState(Throwable th) {
        this.cause = th;
    }

    @Override
    public final boolean equals(Object other) {
        // Any other Result subtype is never equal to a ClosedState, even when it carries the same
        // cause.
        return (other instanceof ClosedState) && Objects2.areEqual(this.cause, ((ClosedState) other).cause);
    }

    @Override
    public final int hashCode() {
        Throwable th = this.cause;
        if (th != null) {
            return th.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ')';
    }
}
