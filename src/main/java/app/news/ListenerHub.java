/*
 * A process-wide slot for one DataListener; each set replaces the previous one.
 */
package app.news;

import listeners.DataListener;

/**
 * Holds the one screen that wants to hear when the app's data has loaded.
 */
public class ListenerHub {
    private static final ListenerHub instance = new ListenerHub();

    /**
     * Volatile, so a listener set on the main thread is seen by the background thread that reads
     * it.
     */
    private volatile DataListener listener;

    public static ListenerHub getInstance() {
        return instance;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public DataListener getListener() {
        return listener;
    }
}
