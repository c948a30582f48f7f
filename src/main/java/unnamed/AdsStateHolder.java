/*
 * Holds one shared instance created when the class initialises.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeug;

public abstract class AdsStateHolder {
    public static final zzeug instance = new zzeug();
}
