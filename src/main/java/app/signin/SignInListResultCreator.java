/*
 * Rebuilds a SignInListResult from a parcel by reading field headers up to the end position found
 * at the start. Field 1 becomes the item list and field 2 the token.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SignInListResultCreator implements Parcelable.Creator {
    /**
     * Missing fields stay null, so a parcel without id 2 yields a result whose getStatus() returns
     * Status.RESULT_CANCELED.
     */
    public final Object createFromParcel(Parcel paramParcel) {
        int end = K2.b_2.u(paramParcel);
        ArrayList items = null;
        String token = null;
        while (paramParcel.dataPosition() < end) {
            int header = K2.b_2.n(paramParcel);
            switch (K2.b_2.i(header)) {
                // Any id other than 1 or 2 takes the default branch, and the loop continues with
                // the next header.
                default:
                    K2.b_2.t(paramParcel, header);
                    continue;
                case 1:
                    // If an id repeats, the later value overwrites the earlier one.
                    items = K2.b_2.e(paramParcel, header);
                    continue;
                case 2:
                    token = K2.b_2.d(paramParcel, header);
                    continue;
            }
        }
        K2.b_2.h(paramParcel, end);
        return new SignInListResult(items, token);
    }
    public final Object[] newArray(int paramInt) {
        // Builds a sized array as Parcelable.Creator requires; every element starts as null.
        return new SignInListResult[paramInt];
    }
}
