/*
 * Stores a screen's view, presenter and host activity as its owner sets them, and returns them
 * through getters. runOnView posts work to the main looper and runs it only if a view is still set
 * when the post executes; if the view became null in between, the work is dropped silently.
 */
package app.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import screen.ScreenController;
import screen.ScreenPresenter;

/**
 * Holds a screen's view, presenter and host; view updates run on the main thread.
 */
public abstract class BaseController implements ScreenController {
    /**
     * Bound to the main looper, so runOnView may be called from any thread and the work still runs
     * on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object view;
    private ScreenPresenter presenter;
    private Activity host;

    @Override
    public void setView(Object view) {
        this.view = view;
    }

    @Override
    public void setPresenter(ScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setHost(Activity host) {
        this.host = host;
    }

    public Object getView() {
        return view;
    }

    public ScreenPresenter getPresenter() {
        return presenter;
    }

    public Activity getHost() {
        return host;
    }

    protected void runOnView(Runnable runnable) {
        mainHandler.post(() -> {
            if (view != null) {
                runnable.run();
            }
        });
    }
}
