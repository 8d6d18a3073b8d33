/*
 * Parcelable result holding a version code, an integer status code and an Intent, written as
 * fields 1 to 3 and rebuilt by SignInResultCreator. getStatus reduces the code to success or
 * cancel.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class SignInResult extends K2.a_2 implements com.google.android.gms.common.api.Result {
	public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
	private int statusCode;
	private Intent intent;
	final int versionCode;

	/**
	 * Package-private, so instances come from SignInResultCreator or other code in this package.
	 */
	SignInResult(int paramInt1, int paramInt2, Intent paramIntent) {
		versionCode = paramInt1;
		statusCode = paramInt2;
		intent = paramIntent;
	}
	/**
	 * Only status code 0 maps to Status.RESULT_SUCCESS; every other code, including negative ones, maps to
	 * Status.RESULT_CANCELED.
	 */
	public final Status getStatus() {
		if (statusCode == 0) return Status.RESULT_SUCCESS;
		return Status.RESULT_CANCELED;
	}

	public final void writeToParcel(Parcel paramParcel, int paramInt) {
		int i = K2.c_2.a(paramParcel);
		K2.c_2.i(paramParcel, 1, versionCode);
		K2.c_2.i(paramParcel, 2, statusCode);
		// The Intent is written as field 3 together with the caller's writeToParcel flags.
		K2.c_2.m(paramParcel, 3, intent, paramInt, false);
			K2.c_2.b(paramParcel, i);
	}
}
