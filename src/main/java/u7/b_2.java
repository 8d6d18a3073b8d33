package u7;

import app.component.AppRetainedComponent;

/** Builds a retained (activity-lifetime) component. */
public interface b_2 {
    b_2 a(w7.g_2 savedStateHandleHolder);

    AppRetainedComponent build();
}
