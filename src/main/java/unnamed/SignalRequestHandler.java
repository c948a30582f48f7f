/*
 * Builds the signal future for a native ad adapter. Kind 0 takes a list and pairs the
 * impression-signals request with an ImpressionSignalsTask; any other kind takes a Uri and pairs
 * the click-signals request with a ClickSignalsTask. Both pass the result of adapter.y3 and
 * adapter.f to zzhcy.i.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.ads.nonagon.signalgeneration.zzap;
import com.google.android.gms.internal.ads.zzhcg;
import com.google.android.gms.internal.ads.zzhcy;

import java.util.ArrayList;

public final class SignalRequestHandler implements zzhcg {
    public final int kind;
    public final zzap adapter;

    public SignalRequestHandler(zzap adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final PendingFuture zza(Object param) {
        int kind = this.kind;
        zzap adapter = this.adapter;
        // param must match kind, an ArrayList for 0 and a Uri otherwise, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ArrayList list = (ArrayList) param;
                return zzhcy.i(
                        adapter.y3("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"),
                        new ImpressionSignalsTask(0, adapter, list),
                        adapter.f);
            default:
                Uri uri = (Uri) param;
                return zzhcy.i(
                        adapter.y3("google.afma.nativeAds.getPublisherCustomRenderedClickSignals"),
                        new ClickSignalsTask(0, uri),
                        adapter.f);
        }
    }
}
