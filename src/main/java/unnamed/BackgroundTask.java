/*
 * A queue task whose runOnce work is chosen by the integer kind given at construction, with target
 * cast to the type that kind expects. Kind 0 trims and maybe rebuilds a JournalCache journal, kind
 * 1 pings a MultiplexedConnection, kind 2 evicts the longest-idle pooled connection of a
 * SerialReader, and any other kind invokes an AdCallback. Kinds 0, 1 and the default return -1.
 * Kind 2 returns 0, -1 or a wait in nanoseconds worked out from the keep-alive time.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BackgroundTask extends QueueTask {
    public final int kind;
    public final Object target;

    public BackgroundTask(Object obj, String str, int i) {
        super(str, true);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0: {
                JournalCache cache = (JournalCache) this.target;
                // The work runs under the cache's monitor, and only when the cache is initialized
                // and not closed.
                synchronized (cache) {
                    if (!(!cache.initialized || cache.closed)) {
                        try {
                            // keeps the IOException handler legal for a callee that does not declare it
                            if (false) {
                                throw (IOException) null;
                            }
                            cache.trimToSize();
                        } catch (IOException unused) {
                            // A failed trim only sets a flag; the rebuild check below still runs.
                            cache.trimFailed = true;
                        }
                        try {
                            if (cache.needsRebuild()) {
                                cache.rebuildJournal();
                                // The counter is reset only after a rebuild that did not throw.
                                cache.redundantOpCount = 0;
                            }
                        } catch (IOException unused2) {
                            cache.rebuildFailed = true;
                            cache.journalWriter = new SinkBuffer(new DiscardingSink());
                        }
                    }
                }
                return -1L;
            }
            case 1: {
                MultiplexedConnection connection = (MultiplexedConnection) this.target;
                connection.getClass();
                try {
                    // keeps the IOException handler legal for a callee that does not declare it
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.writer.ping(false, 2, 0);
                } catch (IOException e) {
                    // An IOException from the ping is not rethrown; the connection is closed with
                    // that exception instead.
                    connection.closeWithError(2, 2, e);
                }
                return -1L;
            }
            case 2: {
                SerialReader serialReader = (SerialReader) this.target;
                long nanoTime = System.nanoTime();
                // Starting at Long.MIN_VALUE makes the first idle connection scanned the
                // candidate, unless its own duration equals Long.MIN_VALUE.
                long longestIdle = Long.MIN_VALUE;
                PooledConnection longestIdleConnection = null;
                int inUseCount = 0;
                int idleCount = 0;
                for (PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) serialReader.connections) {
                    connection.getClass();
                    synchronized (connection) {
                        // Connections that still have allocations count as in use. The others
                        // count as idle and are ranked by idle time, all measured against the
                        // single nanoTime reading above.
                        if (serialReader.pruneAndGetAllocationCount(connection, nanoTime) > 0) {
                            inUseCount++;
                        } else {
                            idleCount++;
                            long idleDuration = nanoTime - connection.idleAtNanos;
                            if (idleDuration > longestIdle) {
                                longestIdleConnection = connection;
                                longestIdle = idleDuration;
                            }
                        }
                    }
                }
                long keepAlive = serialReader.keepAliveNanos;
                // Nothing is evicted while the longest idle time is below keep-alive and at most
                // five connections are idle. Example: keepAlive 300 and longestIdle 120 with two
                // idle gives 180, the time left until the oldest reaches keep-alive. With none
                // idle but some in use it waits a full keepAlive, and with no connections it
                // returns -1.
                if (longestIdle < keepAlive && idleCount <= 5) {
                    if (idleCount > 0) {
                        return keepAlive - longestIdle;
                    }
                    if (inUseCount > 0) {
                        return keepAlive;
                    }
                    return -1L;
                }
                longestIdleConnection.getClass();
                synchronized (longestIdleConnection) {
                    // The candidate is checked again under its own lock. If it gained calls, or
                    // its idle timestamp moved since the scan, it is kept and 0 is returned.
                    if (!longestIdleConnection.calls.isEmpty()) {
                        return 0L;
                    }
                    // Because longestIdle was computed as nanoTime minus idleAtNanos, this
                    // equality holds only while idleAtNanos is unchanged since the scan.
                    if (longestIdleConnection.idleAtNanos + longestIdle != nanoTime) {
                        return 0L;
                    }
                    // Barring new exchanges and removing the connection from the pool both happen
                    // under its lock. The socket is closed after the lock is released.
                    longestIdleConnection.noNewExchanges = true;
                    ((ConcurrentLinkedQueue) serialReader.connections).remove(longestIdleConnection);
                }
                Socket socket = longestIdleConnection.socket;
                socket.getClass();
                IoUtils.closeQuietly(socket);
                // When the pool has just become empty, cancelAll is called on the cleanup queue.
                if (((ConcurrentLinkedQueue) serialReader.connections).isEmpty()) {
                    ((CleanupQueue) serialReader.cleanupQueue).cancelAll();
                }
                return 0L;
            }
            default:
                ((AdCallback) this.target).invoke();
                return -1L;
        }
    }

    /**
     * Same as the other constructor with the name and target arguments swapped; both pass true to
     * QueueTask.
     */
    public BackgroundTask(String str, Object obj, int i) {
        super(str, true);
        this.kind = i;
        this.target = obj;
    }
}
