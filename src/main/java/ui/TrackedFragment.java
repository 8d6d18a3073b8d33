/*
 * A plain fragment with a package-visible Tracker field that TrackedFragmentInjector sets.
 */
package ui;

import androidx.fragment.app.Fragment;

import analytics.Tracker;

/** A fragment the graph gives a Tracker; no screen uses it. */
public class TrackedFragment extends Fragment {
    Tracker tracker;
}
