package unnamed;

import com.google.android.gms.ads.AdView;

/** A banner of BannerAdCache and the ad unit it shows. */
public final class CachedBanner {
    public final AdView adView;
    public String adUnitId;

    public CachedBanner(AdView adView, String adUnitId) {
        this.adView = adView;
        this.adUnitId = adUnitId;
    }
}
