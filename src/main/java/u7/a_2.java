package u7;

import android.app.Activity;

import app.component.AppActivityComponent;

/** Builds an activity component. */
public interface a_2 {
    a_2 a(Activity activity);

    AppActivityComponent build();
}
