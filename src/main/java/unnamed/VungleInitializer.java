/*
 * A single shared listener starts the Vungle SDK once and passes the outcome to every InitCallback
 * queued while it ran. initialize reports success at once when the SDK is already up and only
 * queues the callback when a start is already in progress. Otherwise it applies the COPPA status
 * from the AdMob request configuration and starts the SDK with itself as the listener. onSuccess
 * and onError notify all queued callbacks, empty the queue and clear the in-progress flag, so a
 * later call can start again.
 */
package unnamed;

import android.content.Context;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AgeRestrictedTreatment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VungleInitializer implements InitializationListener {
    public static final VungleInitializer instance = new VungleInitializer();
    public final ArrayList pendingCallbacks = new ArrayList();
    public final AtomicBoolean initializing = new AtomicBoolean(false);

    public VungleInitializer() {
        VungleAds.setIntegrationName("admob", "7.7.7.0".replace('.', '_'));
    }

    public static void applyCoppaStatus(RequestConfiguration requestConfiguration) {
        boolean isChild = AdsConfig.isChildMode() && requestConfiguration.getAgeRestrictedTreatment() == AgeRestrictedTreatment.CHILD;
        // A tag of 1 or a child age treatment sets COPPA to true; when neither tag is 0 the status
        // is left unchanged; otherwise, meaning at least one tag is 0, it is set to false.
        if (requestConfiguration.getTagForChildDirectedTreatment() == 1 || requestConfiguration.getTagForUnderAgeOfConsent() == 1 || isChild) {
            VunglePrivacySettings.setCOPPAStatus(true);
        } else if (requestConfiguration.getTagForChildDirectedTreatment() != 0 && requestConfiguration.getTagForUnderAgeOfConsent() != 0) {
            return;
        } else {
            VunglePrivacySettings.setCOPPAStatus(false);
        }
    }

    public final void initialize(String str, Context context, InitCallback initCallback) {
        VungleAds.Companion companion = VungleAds.Companion;
        if (companion.isInitialized()) {
            initCallback.onInitializeSuccess();
            return;
        }
        ArrayList arrayList = this.pendingCallbacks;
        // The atomic getAndSet lets only the first caller start the SDK; callers that arrive while
        // it runs just queue their callback.
        if (this.initializing.getAndSet(true)) {
            arrayList.add(initCallback);
            return;
        }
        applyCoppaStatus(MobileAds.getRequestConfiguration());
        companion.init(context, str, this);
        arrayList.add(initCallback);
    }

    @Override
    public final void onError(VungleError vungleError) {
        AdError adError = VungleMediationAdapter.getAdError(vungleError);
        ArrayList arrayList = this.pendingCallbacks;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object callback = arrayList.get(i);
            i++;
            ((InitCallback) callback).onInitializeFailure(adError);
        }
        // Clearing the queue and the flag after an error lets the next initialize call try a fresh
        // start.
        arrayList.clear();
        this.initializing.set(false);
    }

    @Override
    public final void onSuccess() {
        ArrayList arrayList = this.pendingCallbacks;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object callback = arrayList.get(i);
            i++;
            ((InitCallback) callback).onInitializeSuccess();
        }
        arrayList.clear();
        this.initializing.set(false);
    }
}
