/*
 * Names a coroutine. Every instance equals every other and all share one constant hash, so any
 * instance stands for the same element. POOL is built once at class load.
 */
package unnamed;

public final class InvalidationTrackerRefreshName extends ContextElementBase {
    public static final PadKeys POOL;
    static {
        POOL = new PadKeys(10);
    }

   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof InvalidationTrackerRefreshName;
   }

   @Override
   public int hashCode() {
      return 1115242006;
   }

   @Override
   public String toString() {
      return "CoroutineName(Room Invalidation Tracker Refresh)";
   }

   public InvalidationTrackerRefreshName(ContextKey key) {
      super(key);
   }
}
