/*
 * Client-side binder proxy that writes a SignInRequest and then a callbacks object into one parcel
 * and sends it to the remote sign-in service.
 */
package app.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends W2.a_2 implements IInterface {
	SignInServiceProxy(IBinder paramIBinder) {
			super(paramIBinder, "com.google.android.gms.signin.internal.ISignInService");
		}

	public final void signIn(SignInRequest paramSignInRequest, SignInCallbacks paramSignInCallbacks)
		throws RemoteException {
		Parcel createParcel = a();
		// The request goes first and the callbacks second; the receiving side has to read them in
		// this order.
		W2.c_2.c(createParcel, paramSignInRequest);
		W2.c_2.d(createParcel, paramSignInCallbacks);
			b(12, createParcel);
		}
}
