package x7;

import android.content.Context;

/** Gives the Context of the application module. */
public final class c_2 {
    private c_2() {
    }

    public static Context a(a_2 module) {
        return module.applicationContext;
    }
}
