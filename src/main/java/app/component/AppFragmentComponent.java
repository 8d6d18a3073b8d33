package app.component;

import ui.TrackedFragment;

/** A fragment's component. */
public abstract class AppFragmentComponent {
    public abstract void injectDialogBase(j7.DialogBase dialog);

    public abstract void inject(TrackedFragment fragment);

    public abstract v7.a_2.c_2 getViewModelComponent();
}
