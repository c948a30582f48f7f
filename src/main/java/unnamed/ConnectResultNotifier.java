/*
 * Delivers one connection result for an API client on whatever thread runs it. It looks up the
 * connection registered in the manager's map j under the client's key. If s1() is false on the
 * result, the result goes to that connection's l. Otherwise the shared state is marked as
 * succeeded and the client's remote service is requested.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class ConnectResultNotifier implements Runnable {
  public final ServiceConnectionState clientHolder;
  public final ConnectionResult connectionResult;

  public ConnectResultNotifier(ServiceConnectionState clientHolder, ConnectionResult connectionResult) {
    this.connectionResult = connectionResult;
    this.clientHolder = clientHolder;
  }

  @Override
  public final void run() {
    ServiceConnectionState state = this.clientHolder;
    GoogleApiManager googleApiManager = state.apiManager;
    Api.Client client = state.client;
    // When no connection is registered under the key, the run does nothing at all.
    zabk apiConnection = (zabk) googleApiManager.j.get(state.apiKey);
    if (apiConnection != null) {
      ConnectionResult connectionResult = this.connectionResult;
      if (!connectionResult.s1()) {
        apiConnection.l(connectionResult, null);
        return;
      }
      state.connectionSucceeded = true;
      // Clients that need sign-in request the service only when an account accessor is present;
      // with a null accessor nothing is requested.
      if (client.requiresSignIn()) {
        if (state.connectionSucceeded) {
          IAccountAccessor accountAccessor = state.accountAccessor;
          if (accountAccessor != null) {
            client.getRemoteService(accountAccessor, state.scopes);
            return;
          }
          return;
        }
        return;
      }
      try {
        client.getRemoteService(null, client.c());
      } catch (SecurityException e) {
        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
        client.disconnect("Failed to get service from broker.");
        apiConnection.l(new ConnectionResult(10, null, null), null);
      }
    }
  }
}
