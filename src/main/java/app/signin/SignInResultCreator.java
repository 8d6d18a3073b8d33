/*
 * Turns a parcel into a SignInResult by reading the version code, status code and Intent by field
 * id.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResultCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		int end = K2.b_2.u(paramParcel);
		Intent intent = null;
		// Defaults to 0 when field 2 is absent, so a parcel without a status code gives
		// Status.RESULT_SUCCESS from getStatus.
		int statusCode = 0;
		int versionCode = 0;
		// Reads the fields by id and skips unknown ones
		while (paramParcel.dataPosition() < end) {
			int read = K2.b_2.n(paramParcel);
			switch (K2.b_2.i(read)) {
				default:
					K2.b_2.t(paramParcel, read);
					continue;
				case 1:
					versionCode = K2.b_2.p(paramParcel, read);
					continue;
				case 2:
					statusCode = K2.b_2.p(paramParcel, read);
					continue;
				case 3:
					// The Intent is read with Intent.CREATOR; if field 3 is absent it stays null.
					intent = (Intent) K2.b_2.c(paramParcel, read, Intent.CREATOR);
					continue;
			}
		}
		K2.b_2.h(paramParcel, end);
		return new SignInResult(versionCode, statusCode, intent);
	}

	public final Object[] newArray(int paramInt) {
		return new SignInResult[paramInt];
	}
}
