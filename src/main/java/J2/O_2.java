/*
 * Sends a single version int through a Parcel as safe-parcelable field 1. The write side wraps it
 * in an object header with K2.c_2. CREATOR walks the field headers up to the recorded end with
 * K2.b_2, takes id 1 and steps over unknown ids, then confirms the position sits exactly at that
 * end.
 */
package J2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Account resolution returned inside a SignInResponse; it carries only its version.
 */
public final class O_2 extends K2.a_2 {
    public static final Parcelable.Creator<O_2> CREATOR = new Parcelable.Creator<O_2>() {
        @Override
        public O_2 createFromParcel(Parcel parcel) {
            int end = K2.b_2.u(parcel);
            // Default used when field 1 is absent, for example when a newer writer sent only other
            // ids.
            int versionCode = 0;
            while (parcel.dataPosition() < end) {
                int header = K2.b_2.n(parcel);
                if (K2.b_2.i(header) == 1) {
                    versionCode = K2.b_2.p(parcel, header);
                } else {
                    K2.b_2.t(parcel, header);
                }
            }
            K2.b_2.h(parcel, end);
            return new O_2(versionCode);
        }

        @Override
        public O_2[] newArray(int size) {
            return new O_2[size];
        }
    };
    final int versionCode;

    public O_2(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = K2.c_2.a(parcel);
        K2.c_2.i(parcel, 1, versionCode);
        K2.c_2.b(parcel, start);
    }
}
