package unnamed;

/*
  Sentinel states and null wrapping
*/
public abstract class Sentinels {
    public static final SentinelState noneState;
    public static final SentinelState pendingState;

    static {
        noneState = new SentinelState("NONE", 3);
        pendingState = new SentinelState("PENDING", 3);
    }

    // Utility: convert null -> NullSentinel, else wrap value
    public static final Upstream wrapNullable(Object value) {
        // Special value to represent that a null value was given.
        return new Upstream((Object)(value == null ? NullSentinel.VALUE : value));
    }
}
