package unnamed;

/** Library residue (a rate limiter): not rebuilt. */
public final class IntervalLimiter {
    public IntervalLimiter(long intervalMs) {
    }
}
