/*
 * Holds a presenter of type P, null until setPresenter is called, and one CompositeDisposable for
 * the fragment's subscriptions.
 */
package base;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A fragment driven by a presenter of type P.
 */
public abstract class BaseFragment<P> extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private P presenter;

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        // clear disposes what is held but keeps the composite usable, unlike dispose in
        // BaseActivity.
        disposables.clear();
        super.onDestroy();
    }
}
