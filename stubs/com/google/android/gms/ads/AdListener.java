// Plain stand-in for the Google Mobile Ads listener of an ad view (ad services are not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
