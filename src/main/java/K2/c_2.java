/*
 * Static writers that forward to SafeParcelWriter. An encoder calls a to reserve an object header
 * and keep its start offset, writes each field under its id, then passes that start to b so the
 * header gets the object's length. The writeNull flags go to SafeParcelWriter unchanged.
 */
package K2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Writes safe-parcelable fields through Play services' SafeParcelWriter.
 */
public final class c_2 {
    private c_2() {
    }

    public static int a(Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void b(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void i(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeInt(parcel, id, value);
    }

    public static void m(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void n(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void o(Parcel parcel, int id, List<String> values, boolean writeNull) {
        SafeParcelWriter.writeStringList(parcel, id, values, writeNull);
    }
}
