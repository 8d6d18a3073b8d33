/*
 * Hilt's fragment-level component: it declares inject methods for j7.DialogBase and
 * TrackedFragment and exposes itself to Hilt's default view-model factories as a fragment entry
 * point.
 */
package app.component;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import ui.TrackedFragment;

/** A fragment's component. */
public abstract class AppFragmentComponent implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint {
    public abstract void injectDialogBase(j7.DialogBase dialog);

    public abstract void inject(TrackedFragment fragment);
}
