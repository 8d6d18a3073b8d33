package app.component;

import android.app.Application;

import com.jaldalia.forexstrategies.MainApp;

/** Builds the application's component once and injects the application in onCreate. */
public class ComponentApplication extends Application implements y7.b_2 {
    private AppSingletonComponent component;

    @Override
    public final synchronized Object g() {
        if (component == null) {
            component = AppComponent.builder().setAppModule(new x7.a_2(this)).build();
        }
        return component;
    }

    @Override
    public void onCreate() {
        ((AppSingletonComponent) g()).injectApp((MainApp) y7.d_2.a(this));
        super.onCreate();
    }
}
