/*
 * Client-side Binder proxy that sends one Bundle in a transaction with code 1 and returns the
 * Bundle in the reply. asBinder exposes the wrapped IBinder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class InstallReferrerProxy implements ReferrerService, IInterface {
    public final IBinder remote;

    public InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final Bundle sendBundle(Bundle bundle) throws RemoteException {
        Parcel dataToSend = Parcel.obtain();
        dataToSend.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int marker = ParcelHelper.flag;
        // The 1 written before the bundle marks it as present. A null bundle fails on
        // writeToParcel.
        dataToSend.writeInt(1);
        bundle.writeToParcel(dataToSend, 0);
        Parcel responseParcel = Parcel.obtain();
        try {
            this.remote.transact(1, dataToSend, responseParcel, 0);
            responseParcel.readException();
        } catch (RuntimeException runtimeError) {
            responseParcel.recycle();
            throw runtimeError;
        } finally {
            dataToSend.recycle();
        }
        Parcelable.Creator<Bundle> creatorObject = Bundle.CREATOR;
        // A leading 0 in the reply means no bundle came back, so the result is null.
        Bundle response = (Bundle) (responseParcel.readInt() == 0 ? null : (Parcelable) creatorObject.createFromParcel(responseParcel));
        responseParcel.recycle();
        return response;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
