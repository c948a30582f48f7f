// Plain stand-in for the Google Mobile Ads request (ad services are not rebuilt here).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        private final Bundle extras = new Bundle();

        /** Extras for the given mediation adapter, e.g. "npa" for non-personalized ads. */
        public Builder addNetworkExtrasBundle(Class adapter, Bundle networkExtras) {
            extras.putBundle(adapter.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
