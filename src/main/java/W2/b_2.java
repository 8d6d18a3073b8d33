/*
 * Base for binder stubs. The constructor registers this object under the descriptor. onTransact
 * hands codes above LAST_CALL_TRANSACTION to Binder, checks the interface token on user codes, and
 * then lets a subclass handle them in p0.
 */
package W2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub base: checks the interface token, then hands the call to p0.
 */
public class b_2 extends Binder implements IInterface {
    protected b_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller's token differs from this stub's descriptor.
        data.enforceInterface(getInterfaceDescriptor());
        return p0(code, data, reply, flags);
    }

    /**
     * Returns false unless overridden, which tells Binder the code was not handled.
     */
    protected boolean p0(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
