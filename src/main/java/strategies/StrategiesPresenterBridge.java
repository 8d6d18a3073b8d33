/*
 * Controller between StrategiesFragment and StrategiesPresenter: it passes the fragment's load
 * requests to the presenter, and it forwards the results the presenter reports to the fragment
 * through runOnView. It also opens the filter dialog and the strategy screen from the host
 * activity.
 */
package strategies;

import android.content.Intent;

import app.base.BaseController;
import app.model.NewsEntry;
import app.model.NewsPage;
import app.news.DialogFactory;

import base.BaseActivity;

import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;

/**
 * The strategies tab's controller; opens the filter dialog and the strategy from the host activity.
 */
public class StrategiesPresenterBridge extends BaseController {

    private StrategiesPresenter presenter() {
        return (StrategiesPresenter) getPresenter();
    }

    private StrategiesFragment fragment() {
        return (StrategiesFragment) getView();
    }

    public void load() {
        presenter().loadFirstPage();
    }

    public void loadNextPage() {
        presenter().loadNextPage();
    }

    /**
     * The dialog gets a callback that reloads the fragment from page 1. The host must be a
     * BaseActivity for the cast to succeed.
     */
    public void openFilter() {
        ((BaseActivity) getHost()).showDialog(DialogFactory.createFilterDialog(getHost(), () -> fragment().reload()));
    }

    public void openStrategy(NewsEntry entry) {
        Intent intent = new Intent(getHost(), StrategyInfoActivity.class);
        intent.putExtra("itemId", entry.getId());
        intent.putExtra("strategiesItem", entry);
        getHost().startActivity(intent);
    }

    public void onStrategiesLoaded(NewsPage newsPage, boolean append, boolean endReached) {
        // Called from the presenter's callback executor; the fragment is reached only through
        // runOnView.
        runOnView(() -> fragment().showStrategies(newsPage, append, endReached));
    }

    public void showError() {
        runOnView(() -> fragment().showError());
    }
}
