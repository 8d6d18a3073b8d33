package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records the screens the user opens and logs them. */
public class Tracker {
    private static final String TAG = "Tracker";

    private final Context context;
    private final List<String> screens = new ArrayList<>();

    public Tracker(Context context) {
        this.context = context;
    }

    public void start() {
        Log.i(TAG, "session started: " + context.getPackageName());
    }

    public void trackScreen(String screen) {
        synchronized (screens) {
            screens.add(screen);
        }
        Log.i(TAG, "screen " + screen);
    }

    /** The screens tracked so far, oldest first. */
    public List<String> getScreens() {
        synchronized (screens) {
            return Collections.unmodifiableList(new ArrayList<>(screens));
        }
    }
}
