package com.jaldalia.forexstrategies.activity;

import di.WebGeneratedInjector;

import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

abstract class BaseWebActivity extends BaseActivity implements y7.b_2 {
    /**
     * Volatile so a non-null value read outside the lock is fully constructed.
     */
    private volatile w7.a_2 componentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    private w7.g_2 viewModelLifecycle;

    BaseWebActivity() {
        // Registered here so it exists before onCreate notifies context listeners.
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
        // Otherwise viewModelLifecycle stays null, which onDestroy checks for.
        if (getApplication() instanceof y7.b_2) {
            viewModelLifecycle = getComponentManager().b();
            if (viewModelLifecycle.b()) {
                viewModelLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final w7.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * getComponentManager calls this under the lock, once no manager exists yet.
     */
    protected w7.a_2 createComponentManager() {
        return new w7.a_2(this);
    }

    // Injects the activity's members only on the first call.
    protected void injectActivityOnce() {
        if (!injected) {
            // Set before injecting, so a nested call during injection cannot inject twice.
            injected = true;
            ((WebGeneratedInjector) g()).injectWeb((WebActivity) y7.d_2.a(this));
        }
    }

    @Override
    public final Object g() {
        return getComponentManager().g();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return v7.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which dispatches context availability, so members are
        // injected first.
        injectComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }
}
