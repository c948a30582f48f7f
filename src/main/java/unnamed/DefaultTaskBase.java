/*
 * Abstract base that extends zzb and implements RemoteInterface; its constructor passes null to
 * the superclass, and DEFAULT_VALUE is 0.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class DefaultTaskBase extends zzb implements RemoteInterface {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }

   protected DefaultTaskBase() {
      super(null);
   }
}
