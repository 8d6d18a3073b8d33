package x7;

import android.content.Context;

/** The application module: holds the application context. */
public final class a_2 {
    final Context applicationContext;

    public a_2(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
