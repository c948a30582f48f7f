/*
 * Keeps timestamp entries in a queue and drops those older than windowMillis. Each drop is counted
 * in both the total and the current QueueStats.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzfnu;

import java.util.LinkedList;

public final class SlidingWindowCounter {
  public final int maxCount;
  public final QueueStats counter;
  public final LinkedList timestamps;
  public final int windowMillis;

  public SlidingWindowCounter(int maxCount, int windowMillis) {
    this.timestamps = new LinkedList();
    this.maxCount = maxCount;
    this.windowMillis = windowMillis;
    this.counter = new QueueStats();
  }

  public final void evictExpired() {
    while (!this.timestamps.isEmpty()) {
      // Eviction checks only the front entry and stops at the first one younger than the window,
      // so entries must be added in time order.
      if (zzt.zzk().a() - ((zzfnu) this.timestamps.getFirst()).d < this.windowMillis) {
        return;
      }
      QueueStats stats = this.counter;
      stats.expiredCount++;
      stats.current.expiredCount++;
      this.timestamps.remove();
    }
  }
}
