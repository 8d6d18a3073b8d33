package com.jaldalia.forexstrategies.activity;

import app.di.AuthActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Same pattern as GeneratedComponentActivity on top of AppCompatActivity, injecting AuthActivity.
 */
public abstract class GeneratedComponentAppCompatActivity extends AppCompatActivity implements y7.b_2 {

    private final Object componentLock = new Object();
    private volatile w7.a_2 componentManagerCache;
    private w7.g_2 componentManager;
    private boolean componentInjected = false;

    /**
     * contentLayoutId is handed to AppCompatActivity. The listener is registered here so injection
     * runs during super.onCreate.
     */
    GeneratedComponentAppCompatActivity(int contentLayoutId) {
        super(contentLayoutId);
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
        // Without such an application, componentManager stays null, which onDestroy checks.
        if (!(getApplication() instanceof y7.b_2)) {
            return;
        }

        componentManager = getComponentManager().b();
        if (componentManager.b()) {
            componentManager.c(getDefaultViewModelCreationExtras());
        }
    }

    public final w7.a_2 getComponentManager() {
        // Double-checked locking. The volatile field publishes the instance built under
        // componentLock, so only one is created.
        w7.a_2 cache = componentManagerCache;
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

    protected w7.a_2 createComponentManager() {
        return new w7.a_2(this);
    }

    protected void injectActivity() {
        // Guards against a second context callback injecting again.
        if (componentInjected) {
            return;
        }
        componentInjected = true;
        AuthActivityComponent component = ((AuthActivityComponent) g());
        // The cast makes AuthActivity the only subclass this base can serve.
        component.injectAuth((AuthActivity) y7.d_2.a(this));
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
        initViewModelExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.a();
        }
    }
}
