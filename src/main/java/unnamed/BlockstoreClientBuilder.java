/*
 * Creates the Play services client for an API that takes no options, passing the context, looper,
 * client settings and both connection callbacks straight through.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_blockstore.zzf;

public final class BlockstoreClientBuilder extends Api.AbstractClientBuilder<zzf, Api.ApiOptions.NoOptions> {
    @Override
    public final zzf buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options carry nothing and are not forwarded; every client gets the same integer 258.
        return new zzf(context, looper, 258, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
