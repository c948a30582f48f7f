/*
 * Loads an InMobi banner on behalf of AdMob mediation. The callback, SDK initializer and ad
 * factory go straight to InMobiBannerAdBase. loadBanner builds request extras from the mediation
 * configuration's context and extras, tagged "c_admob". It applies them, with an empty keyword
 * string, to the wrapped InMobiBanner and then starts the load.
 */
package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.inmobi.ads.InMobiBanner;

import java.util.HashMap;

public final class InMobiBannerAdapter extends InMobiBannerAdBase {
    public InMobiBannerAdapter(MediationAdLoadCallback mediationAdLoadCallback, InMobiSdkInitializer initializer, InMobiAdFactory adFactory) {
        super(mediationAdLoadCallback, initializer, adFactory);
    }

    @Override
    public final void loadBanner(InMobiBannerWrapper bannerWrapper, MediationBannerAdConfiguration mediationBannerAdConfiguration) {
        HashMap hashMap = (HashMap) InMobiExtrasBuilder.build(mediationBannerAdConfiguration.getContext(), "c_admob", mediationBannerAdConfiguration.getMediationExtras()).parameters;
        InMobiBanner inMobiBanner = bannerWrapper.banner;
        inMobiBanner.setExtras(hashMap);
        inMobiBanner.setKeywords("");
        inMobiBanner.load();
    }
}
