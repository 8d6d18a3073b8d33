/*
 * Parcelable reply to a sign-in request carrying a version code, a ConnectionResult and a
 * resolution object as fields 1 to 3. SignInCallbacksStub unparcels it with SignInResponseCreator
 * and passes it to onSignInResult.
 */
package app.signin;

import J2.O_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponse extends K2.a_2 {
	private final com.google.android.gms.common.ConnectionResult connectionResult;
	private final O_2 resolution;
	public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
	final int versionCode;

	SignInResponse(int paramInt, com.google.android.gms.common.ConnectionResult paramConnectionResult, O_2 paramResolution) {
		versionCode = paramInt;
		connectionResult = paramConnectionResult;
		resolution = paramResolution;
	}

	/**
	 * Returns null when the parcel had no field 2, because the creator leaves it at its null
	 * default.
	 */
	public final com.google.android.gms.common.ConnectionResult getConnectionResult() {
		return connectionResult;
	}
	/**
	 * Returns null when the parcel had no field 3, for the same reason.
	 */
	public final O_2 getResolution() {
		return resolution;
	}
	public final void writeToParcel(Parcel paramParcel, int paramInt) {
		int i = K2.c_2.a(paramParcel);
		K2.c_2.i(paramParcel, 1, versionCode);
		K2.c_2.m(paramParcel, 2, connectionResult, paramInt, false);
		K2.c_2.m(paramParcel, 3, resolution, paramInt, false);
			K2.c_2.b(paramParcel, i);
	}
}
