/*
 * Adapts a ByteProcessor to the zzgub function interface. Each byte array given to apply is
 * forwarded with a new zzavp and a flag that variant selects.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzavp;
import com.google.android.gms.internal.ads.zzgub;

public final class ByteArrayConsumer implements zzgub
{
    public final int variant;
    public final ByteProcessor processor;
    
    public ByteArrayConsumer(final ByteProcessor processor, final int n) {
        this.variant = n;
        this.processor = processor;
    }
    
    @Override
    public final Object apply(final Object o) {
        // Variant 0 passes false as the flag and any other variant passes true. Both paths return
        // null, so callers get no value back.
        switch (this.variant) {
            default: {
                this.processor.process(new zzavp(), (byte[])o, true);
                return null;
            }
            case 0: {
                this.processor.process(new zzavp(), (byte[])o, false);
                return null;
            }
        }
    }
}
