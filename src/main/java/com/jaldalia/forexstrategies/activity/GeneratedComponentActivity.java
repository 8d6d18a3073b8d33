/*
 * Gives AboutActivity its dependency injection through Hilt's generated-component machinery. The
 * constructor registers a context-available listener, so injectActivity runs once a Context
 * exists, before AboutActivity's own setup. That call resolves the component through a lazily
 * created ActivityComponentManager and injects the activity. onCreate then links the manager's
 * SavedStateHandleHolder to this activity's default ViewModel creation extras, and onDestroy
 * clears that holder. The ViewModel factory is wrapped so Hilt-aware ViewModels can be built.
 */
package com.jaldalia.forexstrategies.activity;

import base.BaseActivity;
import app.di.AboutActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class GeneratedComponentActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Monitor used only by getComponentManager, so concurrent first calls create a single manager.
     */
    private final Object componentLock = new Object();
    /**
     * Volatile so the unlocked first read in getComponentManager sees a manager fully built by
     * another thread.
     */
    private volatile ActivityComponentManager componentManagerCache;
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards injectActivity so a second context-available callback does not inject the fields
     * again.
     */
    private boolean componentInjected = false;

    GeneratedComponentActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initViewModelExtras() {
        // Without such an application, savedStateHandleHolder stays null, which onDestroy checks.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }

        // Must run after super.onCreate, because getDefaultViewModelCreationExtras depends on the
        // activity's saved state.
        savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid, so a holder that already has
        // extras keeps them.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Double-checked locking: the fast path skips the lock once the cache is set, and the second
     * read inside the lock stops two threads from each creating a manager.
     */
    public final ActivityComponentManager getComponentManager() {
        ActivityComponentManager cache = componentManagerCache;
        if (cache == null) {
            synchronized (componentLock) {
                cache = componentManagerCache;
                if (cache == null) {
                    componentManagerCache = cache = createComponentManager();
                }
            }
        }
        return cache;
    }

    /**
     * Overridable so a subclass can supply a different manager, and getComponentManager still
     * caches the result.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (componentInjected) {
            return;
        }
        componentInjected = true;
        // The component is cast to AboutActivityComponent and the activity is unchecked-cast to
        // AboutActivity, so this class only works when the concrete subclass is AboutActivity.
        AboutActivityComponent component = ((AboutActivityComponent) generatedComponent());
        component.injectAbout((AboutActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory so Hilt can build its own ViewModels and fall back to
        // the default for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
