/*
 * Static readers that each forward one call to SafeParcelReader. A decoder such as J2.M_2 calls u
 * to get the object's end offset, then loops n to read each field header, i to get its id, and a
 * typed reader such as p, d, e or c, or t to skip it. Finally h checks that the position equals
 * that end.
 */
package K2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads safe-parcelable fields through Play services' SafeParcelReader.
 */
public final class b_2 {
    /**
     * Private, so the class only serves as a holder of static helpers.
     */
    private b_2() {
    }

    public static int u(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int n(Parcel parcel) {
        return SafeParcelReader.readHeader(parcel);
    }

    public static int i(int header) {
        return SafeParcelReader.getFieldId(header);
    }

    public static void t(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static ArrayList<String> e(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static String d(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static int p(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static <T extends Parcelable> T c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static void h(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
