/*
 * Writes info-level logcat lines under the Tracker tag: start logs the context's package name and
 * trackScreen logs the screen string it is given.
 */
package analytics;

import android.content.Context;
import android.util.Log;

/** Logs the session start and the screens the user opens. */
public class Tracker {
    private static final String TAG = "Tracker";

    private final Context context;

    public Tracker(Context context) {
        this.context = context;
    }

    public void start() {
        Log.i(TAG, "session started: " + context.getPackageName());
    }

    public void trackScreen(String screen) {
        Log.i(TAG, "screen " + screen);
    }
}
