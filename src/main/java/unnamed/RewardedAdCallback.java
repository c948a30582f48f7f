/*
 * Holds one pending rewarded-ad load (the ad, its load callback and a message suffix) and settles
 * it once. Each of the three callbacks ends by clearing all three fields, so any callback that
 * fires afterwards returns without effect.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.zzcdg;
import com.google.android.gms.internal.ads.zzfku;
import com.google.android.gms.internal.ads.zzftr;

public final class RewardedAdCallback extends zzcdg {
    public zzfku rewardedAd;
    public RewardedAdLoadCallback loadCallback;
    public String messageSuffix;

    @Override
    public final void a(zze error) {
        RewardedAdLoadCallback rewardedAdLoadCallback = this.loadCallback;
        if (this.rewardedAd == null) {
            return;
        }
        if (rewardedAdLoadCallback == null) {
            return;
        }
        String errorText = error.zzb().toString();
        String str = this.messageSuffix;
        zzo.zzi(new StringBuilder(String.valueOf(errorText).length() + 51 + String.valueOf(str).length()).append("Failed to load rewarded ad with error: ").append(errorText).append("").append(str).toString());
        rewardedAdLoadCallback.listener.onAdFailedToLoad(error);
        this.rewardedAd = null;
        this.loadCallback = null;
        this.messageSuffix = null;
    }

    @Override
    public final void zze() {
        zzftr zzftrVar = this.loadCallback;
        if (this.rewardedAd == null) {
            return;
        }
        if (zzftrVar == null) {
            return;
        }
        zzftrVar.a.e(this.rewardedAd);
        this.rewardedAd = null;
        this.loadCallback = null;
        this.messageSuffix = null;
    }

    @Override
    public final void zzf(int i) {
        this.rewardedAd = null;
        this.loadCallback = null;
        this.messageSuffix = null;
    }
}
