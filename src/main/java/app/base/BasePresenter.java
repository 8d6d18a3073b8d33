/*
 * Stores the controller passed to attach and returns it from getView, which gives null until
 * attach runs.
 */
package app.base;

import screen.ScreenController;
import screen.ScreenPresenter;

/**
 * A presenter whose view is the controller it is attached to.
 */
public abstract class BasePresenter implements ScreenPresenter {
    private ScreenController view;

    @Override
    public void attach(ScreenController controller) {
        this.view = controller;
    }

    public ScreenController getView() {
        return view;
    }
}
