/*
 * Reads a SignInRequest back from a parcel, taking field 1 as the version code and field 2 as the
 * account. Absent fields stay 0 and null, so a parcel with only field 2 yields versionCode 0.
 */
package app.signin;

import J2.M_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel paramParcel) {
        int end = K2.b_2.u(paramParcel);
        M_2 account = null;
        int versionCode = 0;
        while (paramParcel.dataPosition() < end) {
            int header = K2.b_2.n(paramParcel);
            switch (K2.b_2.i(header)) {
                default:
                    K2.b_2.t(paramParcel, header);
                    continue;
                case 1:
                    versionCode = K2.b_2.p(paramParcel, header);
                    continue;
                case 2:
                    // The account is read with M_2.CREATOR, the same type that SignInRequest
                    // writes as field 2.
                    account = (M_2) K2.b_2.c(paramParcel, header, M_2.CREATOR);
                    continue;
            }
        }
        K2.b_2.h(paramParcel, end);
        // Fields are dispatched by id rather than by position, so their order in the parcel does
        // not matter.
        return new SignInRequest(versionCode, account);
    }

    public final Object[] newArray(int paramInt) {
        return new SignInRequest[paramInt];
    }
}
