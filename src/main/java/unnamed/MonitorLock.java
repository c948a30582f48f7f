package unnamed;

/** The lock object of CounterHolder. */
public final class MonitorLock {
}
