/*
 * Derives app-wide names from MainApp.appContext, which must be set before either method runs.
 */
package app.utils;

import com.jaldalia.forexstrategies.MainApp;

public abstract class AppIdentity {

    /**
     * The package name and the type, e.g. "com.example.app_4" (used as a notification channel id).
     */
    public static String buildAppId(int type) {
        return MainApp.appContext.getPackageName() + "_" + type;
    }

    public static String getAppName() {
        // The label is resolved through the package manager, so a label given as a string resource
        // comes back localised.
        return MainApp.appContext.getApplicationInfo().loadLabel(MainApp.appContext.getPackageManager()).toString();
    }
}
