/*
 * Result callback: an AdError on failure, nothing on success.
 */
package unnamed;

import com.google.android.gms.ads.AdError;

public interface InitCallback {
    void onInitializeFailure(AdError adError);

    void onInitializeSuccess();
}
