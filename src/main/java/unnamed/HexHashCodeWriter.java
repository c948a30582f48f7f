/*
 * Writes an object's hash code in hexadecimal. a passes o.hashCode() to zzyy.a with the HEX option
 * and the field b inherited from zzabh. A null o throws NullPointerException.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzabh;
import com.google.android.gms.internal.measurement.zzyy;
import com.google.android.gms.internal.measurement.zzyz;
import com.google.android.gms.internal.measurement.zzza;

public final class HexHashCodeWriter extends zzabh
{
    public HexHashCodeWriter(final zzza zza, final int n) {
        super(zza, n);
    }

    @Override
    public final void a(final zzyy zzyy, final Object o) {
        zzyy.a(o.hashCode(), zzyz.HEX, this.b);
    }
}
