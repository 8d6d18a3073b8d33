/*
 * Wraps one activity's SplashScreen; the private constructor leaves create as the only way to
 * build one.
 */
package app.resource;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

/**
 * The activity's splash screen: installed by {@link #create(Activity)}, kept on screen while the
 * auth condition holds.
 */
public class AppResources {

    private final SplashScreen splashScreen;

    private AppResources(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    public static AppResources create(Activity activity) {
        return new AppResources(SplashScreen.installSplashScreen(activity));
    }

    /**
     * The condition is polled while the splash is shown, and the splash stays up as long as it
     * returns true.
     */
    public void setAuthCondition(SplashScreen.KeepOnScreenCondition condition) {
        splashScreen.setKeepOnScreenCondition(condition);
    }

    public SplashScreen getSplashScreen() {
        return splashScreen;
    }
}
