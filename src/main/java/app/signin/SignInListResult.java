/*
 * Parcelable result holding a list and a token string, written as fields 1 and 2 and rebuilt by
 * SignInListResultCreator. Its status is derived from the token alone.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class SignInListResult extends K2.a_2 implements com.google.android.gms.common.api.Result {
	public static final Parcelable.Creator<SignInListResult> CREATOR = new SignInListResultCreator();
	private final List items;
	private final String token;

	public SignInListResult(List paramList, String paramString) {
		items = paramList;
		token = paramString;
	}

	/**
	 * Success depends only on the token: non-null gives RESULT_SUCCESS, null gives RESULT_CANCELED, whatever
	 * the items.
	 */
	public final Status getStatus() {
		if (token != null) return Status.RESULT_SUCCESS;
		return Status.RESULT_CANCELED;
	}

	public final void writeToParcel(Parcel paramParcel, int paramInt) {
		List list = items;
		int i = K2.c_2.a(paramParcel);
		// Field ids 1 and 2 here match the cases SignInListResultCreator reads; changing one side
		// alone makes the other read the wrong field.
		K2.c_2.o(paramParcel, 1, list, false);
		K2.c_2.n(paramParcel, 2, token, false);
			K2.c_2.b(paramParcel, i);
	}
}
