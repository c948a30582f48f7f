/*
 * Runnable that holds a target, two arguments and a boolean, so that one of nine calls, chosen by
 * kind, can run later. run unpacks the fields and casts them to the types the chosen call needs.
 * Three constructors fill the same fields with different parameter orders. The first fixes kind 2
 * for the network call in case 2.
 */
package unnamed;

import android.util.Log;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;

public final class TaskRunner implements Runnable {
    /**
     * 0 targets EventServiceImpl, 1 targets non-fatal event persistence, 2 targets the network
     * class r, and 3 through 7 plus default target x2 listener calls.
     */
    public final int kind;

    /**
     * In every case the flag is passed through unchanged: it comes last for kinds 0 to 2 and first
     * for the x2 calls.
     */
    public final boolean flag;

    public final Object extra;

    public final Object payload;

    public final Object target;

    /**
     * The request is stored in extra and the name in payload, which is the order case 2 reads them
     * back in.
     */
    public TaskRunner(com.vungle.ads.internal.network.r client, com.vungle.ads.internal.network.q request, String name, boolean flag) {
        this.kind = 2;
        this.target = client;
        this.extra = request;
        this.payload = name;
        this.flag = flag;
    }

    /**
     * Has the same effect as the next constructor; only the position of the flag differs.
     */
    public TaskRunner(Object target, Object payload, Object extra, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.flag = flag;
    }

    public TaskRunner(boolean flag, Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        boolean flag = this.flag;
        // A kind whose fields do not match the expected types fails with ClassCastException only
        // when run, not at construction.
        switch (kind) {
            case 0:
                EventServiceImpl.a((EventServiceImpl) target, (String) payload, (Map) extra, flag);
                return;
            case 1:
                {
                    NonFatalEventWriter nonFatalEventWriter = (NonFatalEventWriter) target;
                    NonFatalEvent nonFatalEvent = (NonFatalEvent) payload;
                    EventData eventData = (EventData) extra;
                    // The debug message is written only when the Crashlytics tag is loggable at
                    // level 3, which is Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
                    }
                    // The persisted event is keyed by the identifier taken from the EventData in
                    // extra.
                    nonFatalEventWriter.persistence.persistEvent(nonFatalEvent, eventData.identifier, flag);
                    return;
                }
            case 2:
                com.vungle.ads.internal.network.r.a((com.vungle.ads.internal.network.r) target,
                        (com.vungle.ads.internal.network.q) extra, (String) payload, flag);
                return;
            case 3:
                com.applovin.impl.x2.H(flag, (MaxAdExpirationListener) target, (MaxAd) payload, (MaxAd) extra);
                return;
            case 4:
                com.applovin.impl.x2.d(flag, (MaxRewardedAdListener) target, (MaxAd) payload, (MaxReward) extra);
                return;
            case 5:
                com.applovin.impl.x2.J(flag, (MaxNativeAdListener) target, (String) payload, (MaxError) extra);
                return;
            case 6:
                com.applovin.impl.x2.G(flag, (MaxAdListener) target, (MaxAd) payload, (MaxError) extra);
                return;
            case 7:
                com.applovin.impl.x2.K(flag, (MaxNativeAdListener) target, (MaxNativeAdView) payload, (MaxAd) extra);
                return;
            // Default handles every kind outside 0 to 7, including negative values.
            default:
                com.applovin.impl.x2.p(flag, (MaxAdListener) target, (String) payload, (MaxError) extra);
                return;
        }
    }
}
