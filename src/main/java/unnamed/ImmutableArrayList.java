/*
 * Abstract random-access list base that passes false to the AbstractProtoList constructor and also
 * implements zzadx and ProtoListMarker.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzadx;

import java.util.RandomAccess;

public abstract class ImmutableArrayList extends AbstractProtoList implements RandomAccess, zzadx, ProtoListMarker {
    protected ImmutableArrayList() {
        super(false);
    }
}
