package u7;

import android.app.Service;

import app.component.AppServiceComponent;

/** Builds a service component. */
public interface d_2 {
    d_2 a(Service service);

    AppServiceComponent build();
}
