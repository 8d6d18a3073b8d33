/*
 * Hooks a strategy-info activity into Hilt dependency injection: a context-available listener,
 * added in the constructor, casts the activity component to StrategyInfoGeneratedInjector and
 * injects the StrategyInfoActivity subclass. Once super.onCreate returns, the component's
 * SavedStateHandleHolder is fetched and, if invalid, given default ViewModel creation extras;
 * onDestroy clears it. A single lazily created component manager serves both injection and
 * saved-state setup.
 */
package com.jaldalia.forexstrategies.activity;

import di.StrategyInfoGeneratedInjector;

import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract and package-private; injectActivityOnce casts this unchecked to StrategyInfoActivity,
 * so the runtime instance must be that type.
 */
abstract class BaseStrategyInfoActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that sees it non-null outside the lock also sees the manager fully
     * initialised.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * The listener is added at construction, before a context is attached.
     */
    BaseStrategyInfoActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivityOnce();
            }
        });
    }

    private void injectComponent() {
        // Otherwise savedStateHandleHolder stays null, which onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder is invalid; otherwise the existing state is
            // kept.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    // The inner null check ensures just one manager is created when two threads
                    // race past the outer check.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects the activity's members only on the first call.
    protected void injectActivityOnce() {
        if (!injected) {
            // Marking injected before the call means re-entry or repeated calls never inject
            // twice, even if the first attempt throws.
            injected = true;
            ((StrategyInfoGeneratedInjector) generatedComponent()).injectStrategyInfo((StrategyInfoActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass's default, and the result serves this
        // activity's ViewModels.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has completed.
        injectComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is released after super.onDestroy finishes.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
