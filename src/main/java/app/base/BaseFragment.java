/*
 * A pager page that stores an untyped ScreenController and returns it cast to C, and owns a
 * CompositeDisposable emptied in onDestroy. onShow and onReady are empty hooks for subclasses, and
 * onLoaded only forwards to onReady.
 */
package app.base;

import androidx.fragment.app.Fragment;

import app.loading.LoadCallback;

import io.reactivex.disposables.CompositeDisposable;

import screen.ScreenController;
import screen.Showable;

/**
 * A pager page driven by a controller of type C. The list adapter's loaded callback runs onReady.
 */
public abstract class BaseFragment<C> extends Fragment implements Showable, LoadCallback {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ScreenController controller;

    public void setController(ScreenController controller) {
        this.controller = controller;
    }

    @SuppressWarnings("unchecked")
    public C getController() {
        // The cast is unchecked, so a controller of the wrong type fails only where the caller
        // uses the result as C.
        return (C) controller;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * True once the page has its controller and its view.
     */
    public boolean isReady() {
        return controller != null && isAdded() && getView() != null;
    }

    public void onShow() {
    }

    public void onReady() {
    }

    @Override
    public void onLoaded() {
        onReady();
    }

    @Override
    public void onDestroy() {
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose.
        disposables.clear();
        super.onDestroy();
    }
}
