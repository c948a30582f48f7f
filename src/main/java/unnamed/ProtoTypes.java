/*
 * Holds one shared zzigp, built at class load from the STRING and MESSAGE field types and
 * zzgbw.U().
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgbw;
import com.google.android.gms.internal.ads.zzigp;
import com.google.android.gms.internal.ads.zziin;

public abstract class ProtoTypes {
    public static final zzigp FIELD_TYPES = new zzigp(zziin.STRING, zziin.MESSAGE, zzgbw.U());
}
