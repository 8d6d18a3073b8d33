/*
 * Parcelable sign-in request holding a version code and an account object, written as fields 1 and
 * 2 and rebuilt by SignInRequestCreator. SignInServiceProxy places it in the outgoing call.
 */
package app.signin;

import J2.M_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInRequest extends K2.a_2 {
	public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
	final M_2 account;
	final int versionCode;

	SignInRequest(int paramInt, M_2 paramAccount) {
		versionCode = paramInt;
		account = paramAccount;
	}

	public final void writeToParcel(Parcel paramParcel, int paramInt) {
		int i = K2.c_2.a(paramParcel);
		K2.c_2.i(paramParcel, 1, versionCode);
		// The writeToParcel flags are passed along with the nested account field.
		K2.c_2.m(paramParcel, 2, account, paramInt, false);
			K2.c_2.b(paramParcel, i);
	}
}
