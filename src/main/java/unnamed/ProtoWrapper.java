/*
 * Holds one zzpg value in a final field set only by the constructor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzpg;

public final class ProtoWrapper {
    public final zzpg proto;

    public ProtoWrapper(zzpg proto) {
        this.proto = proto;
    }
}
