/*
 * Rebuilds a SignInResponse from a parcel. Field 1 becomes the version code, field 2 a
 * ConnectionResult and field 3 the resolution object; any other id takes the default branch.
 */
package app.signin;

import J2.O_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponseCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel paramParcel) {
        int end = K2.b_2.u(paramParcel);
        com.google.android.gms.common.ConnectionResult connectionResult = null;
        O_2 resolution = null;
        int versionCode = 0;
        // Each header is dispatched by its id, so the fields may arrive in any order.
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
                    connectionResult = (com.google.android.gms.common.ConnectionResult) K2.b_2.c(paramParcel, read, com.google.android.gms.common.ConnectionResult.CREATOR);
                    continue;
                case 3:
                    resolution = (O_2) K2.b_2.c(paramParcel, read, O_2.CREATOR);
                    continue;
            }
        }
        K2.b_2.h(paramParcel, end);
        // Absent fields stay 0 or null. For example, a parcel containing only field 1 with value 2
        // yields versionCode 2, and both getters return null.
        return new SignInResponse(versionCode, connectionResult, resolution);
    }

    public final Object[] newArray(int paramInt) {
        return new SignInResponse[paramInt];
    }
}
