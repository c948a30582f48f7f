/*
 * Function that takes a Throwable and hands it to reporter.d with a code chosen by mode, then
 * returns a fallback value. Modes 0 and 5, and any mode outside 0–7, return zzggt.I(). Modes 1 to
 * 7 except 5 return an empty byte array.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzggt;
import com.google.android.gms.internal.ads.zzgrh;
import com.google.android.gms.internal.ads.zzgub;

public final class ErrorLoggingFunction implements zzgub {
    public final int mode;
    public final zzgrh reporter;

    public ErrorLoggingFunction(zzgrh errorReporter, int i) {
        mode = i;
        reporter = errorReporter;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Throwable; any other type fails here with ClassCastException before
        // anything is passed to the reporter.
        Throwable throwable = (Throwable) obj;
        // Example: mode 3 passes code 15309 with the throwable and yields byte[0], while mode 9
        // falls to default, passes 20308 and returns zzggt.I().
        switch (mode) {
            case 0:
                this.reporter.d(15308, throwable);
                return zzggt.I();
            case 1:
                this.reporter.d(15310, throwable);
                return new byte[0];
            case 2:
                this.reporter.d(15310, throwable);
                return new byte[0];
            case 3:
                this.reporter.d(15309, throwable);
                return new byte[0];
            case 4:
                this.reporter.d(15309, throwable);
                return new byte[0];
            case 5:
                this.reporter.d(15308, throwable);
                return zzggt.I();
            case 6:
                this.reporter.d(20310, throwable);
                return new byte[0];
            case 7:
                this.reporter.d(20309, throwable);
                return new byte[0];
            default:
                this.reporter.d(20308, throwable);
                return zzggt.I();
        }
    }
}
