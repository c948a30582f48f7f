/*
 * Wraps a supplier so its value is computed at most once and then cached. The first zza_4 call
 * runs the delegate under a lock, stores the result and drops the delegate. Later calls see the
 * null delegate and return the stored value without locking. toString shows the delegate, or the
 * cached value once it exists.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzg;
import com.google.android.gms.internal.playcore_hsdp.zzk;

public final class MemoizingSupplier implements zzg {
   
   public final zzk lock;
   /**
    * Null means the value is ready. The value is written before this volatile field is cleared, so
    * a thread that reads null also sees the value.
    */
   public volatile zzg delegate;
   public Object value;
   
   public MemoizingSupplier(zzg delegate) {
      lock = new zzk();
      this.delegate = delegate;
   }

   @Override
   public final String toString() {
      Object current = this.delegate;
      if (current == null) {
         current = TextUtil.concat("<supplier that returned ", String.valueOf(this.value), ">");
      }

      return TextUtil.concat("Suppliers.memoize(", current.toString(), ")");
   }

   @Override
   public final Object zza_4() {
      zzg current = this.delegate;
      if (current != null) {
         zzk lock = this.lock;
         synchronized(lock) {
            // Checked again inside the lock so only one thread calls the delegate.
            if (this.delegate != null) {
               Object result = this.delegate.zza_4();
               this.value = result;
               this.delegate = null;
               return result;
            }
         }
      }

      return this.value;
   }
}
