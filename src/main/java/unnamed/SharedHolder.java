/*
 * Holds one zzfls instance, created when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfls;

public abstract class SharedHolder {
        public static final zzfls INSTANCE = new zzfls();
}
