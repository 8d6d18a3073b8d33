/*
 * Application base that builds the app-wide component on first request from AppComponent's
 * builder, with an ApplicationContextModule over itself, and injects MainApp from it before
 * super.onCreate runs.
 */
package app.component;

import android.app.Application;

import com.jaldalia.forexstrategies.MainApp;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Builds the application's component once and injects the application in onCreate. */
public class ComponentApplication extends Application implements GeneratedComponentManager<Object> {
    private AppSingletonComponent component;

    @Override
    public final synchronized Object generatedComponent() {
        if (component == null) {
            component = AppComponent.builder().setAppModule(new ApplicationContextModule(this)).build();
        }
        return component;
    }

    /**
     * Requires the running application to be a MainApp, since the injection casts this to it.
     */
    @Override
    public void onCreate() {
        ((AppSingletonComponent) generatedComponent()).injectApp((MainApp) UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }
}
