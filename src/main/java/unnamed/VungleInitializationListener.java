/*
 * Passes SDK initialization events to the mediation callback. Success is forwarded as is; a
 * failure is logged as a warning under the adapter's TAG and passed on as the error's string.
 */
package unnamed;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class VungleInitializationListener implements VungleInitListener {

  public final InitializationCompleteCallback callback;

  public VungleInitializationListener(InitializationCompleteCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onInitializeSuccess() {
    callback.onInitializationSucceeded();
  }

  @Override
  public final void onInitializationFailed(AdError error) {
    Log.w(VungleMediationAdapter.TAG, error.toString());
    callback.onInitializationFailed(error.toString());
  }
}
