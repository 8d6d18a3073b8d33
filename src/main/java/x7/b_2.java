package x7;

import android.app.Application;

/** Gives the Application of the application module. */
public final class b_2 {
    private b_2() {
    }

    public static Application a(a_2 module) {
        return (Application) module.applicationContext.getApplicationContext();
    }
}
