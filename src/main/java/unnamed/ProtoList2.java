/*
 * Abstract base that calls AbstractProtoList's constructor with false. It declares RandomAccess,
 * zzadw and ProtoListMarker for its subclasses.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzadw;

import java.util.RandomAccess;

public abstract class ProtoList2 extends AbstractProtoList implements RandomAccess, zzadw, ProtoListMarker
{
    protected ProtoList2() {
        super(false);
    }
}
