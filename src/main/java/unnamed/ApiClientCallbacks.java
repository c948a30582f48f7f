/*
 * Receives connection callbacks for an API client and forwards them to the owning zaar. A failure
 * is handled while holding the Lock read from owner.b. A successful connection passes a new
 * SignInCallbacks for the same owner to the owner's zae client. Suspension is ignored.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.signin.zae;

import java.util.concurrent.locks.Lock;

public final class ApiClientCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public final zaar owner;

    public ApiClientCallbacks(zaar owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        zaar owner = this.owner;
        Lock lock = owner.b;
        lock.lock();
        try {
            // The first branch is taken only when owner.l is set and r1() on the result is false.
            // Every other case, including owner.l being unset, passes the result to owner.l.
            boolean temp = owner.l && !result.r1();
            if (temp) {
                owner.k();
                owner.h();
            } else {
                owner.l(result);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int n) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        zaar owner = this.owner;
        Preconditions.h(owner.r);
        zae client = owner.k;
        Preconditions.h(client);
        client.d(new SignInCallbacks(owner));
    }
}
