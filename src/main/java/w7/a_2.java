package w7;

import android.app.Activity;

import app.component.AppSingletonComponent;

/** Builds an activity's component once, from the application's component. */
public final class a_2 {
    private final Activity activity;
    private final g_2 savedStateHandleHolder = new g_2();
    private final Object lock = new Object();
    private volatile Object component;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public Object g() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    AppSingletonComponent app = (AppSingletonComponent) ((y7.b_2) activity.getApplication()).g();
                    component = app.retainedBuilder().a(savedStateHandleHolder).build().activityBuilder().a(activity).build();
                }
            }
        }
        return component;
    }

    public g_2 b() {
        return savedStateHandleHolder;
    }
}
