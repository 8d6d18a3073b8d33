/*
 * Holds view, interactor and router as untyped references set from outside, each null until set,
 * and posts work to the main thread. hasRouter lets callers skip routing when no router was set.
 */
package base;

import android.os.Handler;
import android.os.Looper;

/**
 * A presenter with a view, an interactor and an optional router.
 */
public abstract class BasePresenter {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object view;
    private Object interactor;
    private Object router;

    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public Object getInteractor() {
        return interactor;
    }

    public void setInteractor(Object interactor) {
        this.interactor = interactor;
    }

    public boolean hasRouter() {
        return router != null;
    }

    public Object getRouter() {
        return router;
    }

    public void setRouter(Object router) {
        this.router = router;
    }

    protected void runOnMainThread(Runnable runnable) {
        // post always queues the runnable, so it runs later even when called on the main thread.
        mainHandler.post(runnable);
    }
}
