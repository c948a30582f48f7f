package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** A banner of BannerAdCache: once its ad is in, it shows and the screen's callback runs. */
public final class BannerAdListener extends AdListener {
    private final AdView adView;
    private final AdCallback onLoaded;

    public BannerAdListener(String cacheKey, String adUnitId, LinearLayout layout, AdView adView, CachedBanner banner,
                            AdCallback onLoaded, Activity activity) {
        this.adView = adView;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onAdLoaded() {
        adView.setAlpha(1.0f);
        onLoaded.invoke();
    }
}
