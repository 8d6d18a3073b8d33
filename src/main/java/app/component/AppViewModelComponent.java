package app.component;

import java.util.Map;

/** A view model's component: the view-model providers by class name. */
public abstract class AppViewModelComponent {
    public abstract Map getViewModelFactories();

    public abstract Map getViewModelAssisted();
}
