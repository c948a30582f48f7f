/*
 * Single shared holder of a monitor lock, a count starting at zero and a deque of buffers.
 */
package unnamed;

import java.util.ArrayDeque;

public final class CounterHolder {
    public static final CounterHolder INSTANCE = new CounterHolder();
    public final MonitorLock lock = new MonitorLock();
    public int count = 0;
    public final ArrayDeque buffers = new ArrayDeque();
}
