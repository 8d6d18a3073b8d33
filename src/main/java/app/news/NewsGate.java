/*
 * Installs an exit listener that removes the splash view at once, with no exit animation;
 * AppResources.create must have run first.
 */
package app.news;

import androidx.core.splashscreen.SplashScreenViewProvider;

import app.resource.AppResources;

/**
 * Removes the splash view as soon as the splash screen exits.
 */
public final class NewsGate {

    private NewsGate() {
    }

    public static void attach(AppResources resources) {
        resources.getSplashScreen().setOnExitAnimationListener(SplashScreenViewProvider::remove);
    }
}
