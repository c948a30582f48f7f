/*
 * Passes each h0 call on to the delegate zzeua first. If a zzbtc listener was supplied, it then
 * calls that listener's a method with the same zze, followed by its zzf method with that zze's zza
 * field.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.zzbtc;
import com.google.android.gms.internal.ads.zzdds;
import com.google.android.gms.internal.ads.zzeua;

public final class AdListenerForwarder implements zzdds {
    public final zzeua delegate;
    public final zzbtc remoteListener;

    public AdListenerForwarder(zzeua zzeua, zzbtc zzbtc) {
        this.delegate = zzeua;
        this.remoteListener = zzbtc;
    }

    @Override
    public final void h0(zze zze) {
        this.delegate.h0(zze);
        // A null listener skips both remote calls. Each call has its own try, so a RemoteException
        // from a is logged and zzf still runs.
        zzbtc zzbtc = this.remoteListener;
        if (zzbtc != null) {
            try {
                zzbtc.a(zze);
            } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
            }
        }
        if (zzbtc != null) {
            try {
                zzbtc.zzf(zze.zza);
            } catch (RemoteException e2) {
                zzo.zzl("#007 Could not call remote method.", e2);
            }
        }
    }
}
