/*
 * Component bound to a zzic owner. Its final initialize takes the owner's g field, passes it to
 * zzic.m, then calls r on it.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;

public abstract class MeasurementComponent extends ComponentBase {
    public MeasurementComponent(zzic zzic) {
        super(zzic);
    }

    @Override
    public final void initialize() {
        zzhz zzhz = ((zzic) this.owner).g;
        zzic.m(zzhz);
        zzhz.r();
    }
}
