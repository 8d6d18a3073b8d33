/*
 * Helpers for binder arguments. c writes an int 1 and then the body, or only 0 for null. a reads
 * that flag back, returning null for 0 and otherwise building the value with the creator. d writes
 * a binder or null, and b rejects a parcel that still has bytes unread.
 */
package W2;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Binder argument codec: a parcelable is a presence flag then its body.
 */
public final class c_2 {
    private c_2() {
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static void b(Parcel parcel) {
        // dataAvail counts the bytes between the current position and the end, so even one
        // trailing argument raises BadParcelableException.
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void d(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
