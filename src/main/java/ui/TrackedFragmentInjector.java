/*
 * Static helper that sets a TrackedFragment's Tracker field directly.
 */
package ui;

import analytics.Tracker;

public abstract class TrackedFragmentInjector {
    public static void injectTracker(TrackedFragment instance, Tracker item) {
        instance.tracker = item;
    }
}
