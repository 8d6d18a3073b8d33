/*
 * Handles incoming binder transactions for the sign-in callbacks interface. Transaction code 8
 * becomes a call to onSignInResult, which subclasses implement. Codes 3, 4, 6, 7 and 9 have their
 * arguments unparcelled in a fixed order and dropped. Any other code returns false without writing
 * a reply.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends W2.b_2 implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
    // Only the sign-in response is forwarded; the other callbacks are read and ignored.
    protected final boolean p0(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) {
        switch (paramInt1) { default:
                return false;
            case 3:
                W2.c_2.a(paramParcel1, com.google.android.gms.common.ConnectionResult.CREATOR);
                W2.c_2.a(paramParcel1, SignInResult.CREATOR);
                W2.c_2.b(paramParcel1);
                break;
            case 4:
                W2.c_2.a(paramParcel1, Status.CREATOR);
                W2.c_2.b(paramParcel1);
                break;
            case 6:
                W2.c_2.a(paramParcel1, Status.CREATOR);
                W2.c_2.b(paramParcel1);
                break;
            case 7:
                W2.c_2.a(paramParcel1, Status.CREATOR);
                W2.c_2.a(paramParcel1, GoogleSignInAccount.CREATOR);
                W2.c_2.b(paramParcel1);
                break;
            case 8:
                // The response is read and the parcel is finished before onSignInResult runs, so
                // the callback receives the unparcelled object.
                SignInResponse signInResponse = (SignInResponse) W2.c_2.a(paramParcel1, SignInResponse.CREATOR);
                W2.c_2.b(paramParcel1);
                onSignInResult(signInResponse);
                break;
            case 9:
                W2.c_2.a(paramParcel1, SignInListResult.CREATOR);
                W2.c_2.b(paramParcel1);
                break;
        }
        // Every recognised code, including the ignored ones, writes a no-exception reply and
        // returns true.
        paramParcel2.writeNoException();
        return true;
    }
}
