/*
 * Caches Google Mobile Ads banner views under a caller-chosen key, so one AdView can be moved
 * between layouts instead of being rebuilt. loadBanner creates the view on first use and reparents
 * it into the given layout. It keeps the view's ad unit and size in step with the request, then
 * asks for an ad unless the user is pro. getBanner, pauseBanner and resumeBanner read the same map
 * and do nothing for unknown keys.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.LinkedHashMap;

public abstract class BannerAdCache {
    /**
     * Static map from cacheKey to CachedBanner. Each AdView keeps the Activity it was first built
     * with, and in this file only a size change removes an entry.
     */
    public static final LinkedHashMap banners = new LinkedHashMap();

    /**
     * A new banner starts fully transparent with focus blocked on its descendants, and its
     * BannerAdListener receives the layout, the view and successCallback. Any exception is logged
     * with the key and ends the call before errorCallback runs.
     */
    public static void loadBanner(Activity activity, LinearLayout linearLayout, String adUnitId, AdSize bannerAdSize, AdCallback errorCallback, AdCallback successCallback, String cacheKey) {
        linearLayout.getClass();
        adUnitId.getClass();
        bannerAdSize.getClass();
        try {
            CachedBanner cachedBanner = (CachedBanner) banners.get(cacheKey);
            if (cachedBanner == null) {
                AdView adView = new AdView(activity);
                adView.setAdUnitId(adUnitId);
                adView.setAdSize(bannerAdSize);
                adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                adView.setAlpha(0.0f);
                adView.setBackground(null);
                CachedBanner created = new CachedBanner(adView, adUnitId);
                adView.setAdListener(new BannerAdListener(cacheKey, adUnitId, linearLayout, adView, created, successCallback, activity));
                banners.put(cacheKey, created);
                cachedBanner = created;
            }
            try {
                View view = cachedBanner.adView;
                // A View can have only one parent, so the banner is detached from its previous
                // layout before addView. Failures here are swallowed and the method goes on.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                linearLayout.addView(view);
                Log.e("XXX", "BANNER -  111111");
            } catch (Exception unused) {
            }
            if (!KotlinIntrinsics.areEqual(cachedBanner.adUnitId, adUnitId)) {
                cachedBanner.adUnitId = adUnitId;
                cachedBanner.adView.setAdUnitId(adUnitId);
                Log.e("XXX", "BANNER -  2222222");
            }
            CachedBanner stored = (CachedBanner) banners.get(cacheKey);
            if (stored != null) {
                Log.e("XXX", "BANNER -  3333333");
                AdSize adSize = stored.adView.getAdSize();
                // A missing or differently sized ad size means the cached view cannot be reused.
                // It is detached, destroyed and evicted, and the recursive call builds a fresh
                // view set to bannerAdSize.
                if (adSize == null || adSize.getWidth() != bannerAdSize.getWidth() || adSize.getHeight() != bannerAdSize.getHeight()) {
                    Log.e("XXX", "BANNER - 444444");
                    try {
                        ViewParent parent2 = stored.adView.getParent();
                        ViewGroup viewGroup = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
                        if (viewGroup != null) {
                            viewGroup.removeView(stored.adView);
                        }
                    } catch (Exception unused2) {
                    }
                    stored.adView.destroy();
                    banners.remove(cacheKey);
                    // A new banner of the requested size takes the destroyed one's place.
                    loadBanner(activity, linearLayout, adUnitId, bannerAdSize, errorCallback, successCallback, cacheKey);
                    return;
                }
            }
            // No ad is requested for pro users; errorCallback is invoked in both cases once this
            // point is reached.
            if (!AdsInstance.provider.get(activity).isPro()) {
                cachedBanner.adView.loadAd(AdsFilterUtils.buildAdRequest());
            }
            errorCallback.invoke();
        } catch (Exception e) {
            Log.e("", "BANNER[" + cacheKey + "] - Exception: " + e);
        }
    }

    public static AdView getBanner(String cacheKey) {
        CachedBanner cachedBanner = (CachedBanner) banners.get(cacheKey);
        if (cachedBanner != null) {
            return cachedBanner.adView;
        }
        return null;
    }

    public static void pauseBanner(String cacheKey) {
        Log.e("XXX", "BANNER - onPause");
        CachedBanner cachedBanner = (CachedBanner) banners.get(cacheKey);
        if (cachedBanner != null) {
            cachedBanner.adView.pause();
        }
    }

    public static void resumeBanner(String cacheKey) {
        Log.e("XXX", "BANNER - onResume");
        CachedBanner cachedBanner = (CachedBanner) banners.get(cacheKey);
        if (cachedBanner != null) {
            cachedBanner.adView.resume();
        }
    }
}
