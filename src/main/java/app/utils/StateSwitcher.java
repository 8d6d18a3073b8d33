/*
 * Keys views by an int state in a SparseArray and makes exactly the matching one visible.
 */
package app.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Shows one of several registered views (list, loading, empty, error) and hides the others.
 */
public class StateSwitcher {
    private final SparseArray<View> views = new SparseArray<>();

    public void register(int state, View view) {
        views.put(state, view);
    }

    /**
     * A state that was never registered hides every view, and GONE also frees their layout space.
     * Registering a state twice replaces its view, and the old view keeps its last visibility.
     */
    public void show(int state) {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setVisibility(views.keyAt(i) == state ? View.VISIBLE : View.GONE);
        }
    }
}
