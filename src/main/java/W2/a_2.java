/*
 * Base for binder proxies. a returns a request Parcel already headed by the interface token, the
 * subclass writes its arguments, and b sends it with flag 0 and rethrows any exception the reply
 * carries.
 */
package W2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy base: writes the interface token first and reads the remote exception back.
 */
public class a_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected final void b(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // Recycles the caller's data parcel as well, so data must not be reused after b.
            data.recycle();
            reply.recycle();
        }
    }
}
