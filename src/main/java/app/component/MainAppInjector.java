/*
 * Static member injector that hands the Tracker to MainApp through setAnalytics.
 */
package app.component;

import analytics.Tracker;

import com.jaldalia.forexstrategies.MainApp;

public abstract class MainAppInjector {
    public static void injectTracker(MainApp instance, Tracker tracker) {
        instance.setAnalytics(tracker);
    }
}
