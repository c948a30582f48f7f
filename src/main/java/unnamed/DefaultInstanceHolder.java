/*
 * Exposes one shared zzdoh instance, created when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdoh;

public abstract class DefaultInstanceHolder {

	public static final zzdoh DEFAULT_INSTANCE_ = new zzdoh();

}
