package K2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Base of the app's safe-parcelables: Play services' AbstractSafeParcelable.
 */
public abstract class a_2 extends AbstractSafeParcelable {
}
