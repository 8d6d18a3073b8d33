/*
 * The application-wide Hilt component. injectApp fills MainApp's members, and the two entry points
 * let Hilt's managers get builders for retained-activity and service components.
 * getDisableFragmentGetContextFix returns the raw set that Hilt reads for its fragment context
 * setting.
 */
package app.component;

import com.jaldalia.forexstrategies.MainApp;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/** The application's component. */
public abstract class AppSingletonComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    public abstract void injectApp(MainApp mainApp);

    public abstract Set getDisableFragmentGetContextFix();
}
