/*
 * Gives AuthActivity, an AppCompatActivity built from a content layout id, its Hilt dependency
 * injection. The constructor passes that layout id to AppCompatActivity and registers a
 * context-available listener, so injectActivity fills the activity's fields before its own
 * onCreate code runs. The component comes from an ActivityComponentManager that is created lazily
 * under a lock and then cached. onCreate ties the manager's SavedStateHandleHolder to the default
 * ViewModel creation extras, onDestroy clears that holder, and the ViewModel factory is wrapped so
 * Hilt ViewModels can be created.
 */
package com.jaldalia.forexstrategies.activity;

import app.di.AuthActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GeneratedComponentAppCompatActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Lock object used only for the first creation of the component manager.
     */
    private final Object componentLock = new Object();
    /**
     * Volatile so a manager published by one thread is seen fully built by the unlocked read in
     * getComponentManager.
     */
    private volatile ActivityComponentManager componentManagerCache;
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set on the first injection so repeated context callbacks inject only once.
     */
    private boolean componentInjected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; the layout id is handed
     * to AppCompatActivity.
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
        // Without such an application, savedStateHandleHolder stays null, which onDestroy checks.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }

        // Runs after super.onCreate so the default ViewModel creation extras exist before they are
        // handed to the holder.
        savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * The first caller creates the manager under componentLock, and the re-read inside the lock
     * keeps a racing second caller from building another one.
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
     * Subclasses may override this to return a different manager, and getComponentManager still
     * caches whatever it returns.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (componentInjected) {
            return;
        }
        componentInjected = true;
        // Casts the component to AuthActivityComponent and the activity to AuthActivity without a
        // check, so this base class fits only AuthActivity.
        AuthActivityComponent component = ((AuthActivityComponent) generatedComponent());
        component.injectAuth((AuthActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles Hilt ViewModels and falls back to the default factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelExtras();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the holder is cleared, but only if onCreate set it.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
