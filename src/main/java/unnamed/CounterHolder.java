package unnamed;

/**
 * Single shared instance that pairs a counter with its own lock object.
 */
public final class CounterHolder {
    public static final CounterHolder INSTANCE = new CounterHolder();
    public final MonitorLock lock = new MonitorLock();
    public int count = 0;
}
