/*
 * Connects the glossary screen to its presenter. Screen requests such as load, refresh, next page
 * and query changes are cast to the presenter contract and forwarded. Presenter results come back
 * through onGlossaryLoaded and showErrorMessage and are replayed on the view through runOnView.
 * The append flag chosen by the presenter decides whether a page replaces or extends the list. The
 * end-reached flag is pushed to the view before the items are applied.
 */
package app.glossary;

import app.contract.GlossaryListContract;
import app.contract.GlossaryListPresenterContract;
import app.contract.GlossaryListPresenterView;
import app.contract.GlossaryListView;

import app.base.BaseController;

import app.model.ShortNewsPage;

public class GlossaryListController extends BaseController implements GlossaryListContract, GlossaryListPresenterView {
	private void showMessage(int messageId, boolean append) {
		((GlossaryListView) getView()).displayMessage(messageId, append);
	}

	private void showGlossary(boolean endReached, boolean append, ShortNewsPage shortNewsPage) {
		((GlossaryListView) getView()).setEndReached(endReached);
		if (append) {
			((GlossaryListView) getView()).appendItems(shortNewsPage);
			return;
		}
		((GlossaryListView) getView()).updateItems(shortNewsPage);
	}

	public void setQuery(String query) {
		((GlossaryListPresenterContract) getPresenter()).setQuery(query);
	}

	public void load() {
		((GlossaryListPresenterContract) getPresenter()).loadFirstPage();
	}

	/**
	 * Makes the same call as load: loadFirstPage resets the presenter's page counter to 1 and asks
	 * for a replacing, non-append result.
	 */
	public void refresh() {
		((GlossaryListPresenterContract) getPresenter()).loadFirstPage();
	}

	public void showErrorMessage(final int messageId, final boolean append) {
		runOnView(() -> showMessage(messageId, append));
	}

	public void loadNextPage() {
		((GlossaryListPresenterContract) getPresenter()).loadNextPage();
	}

	public void onGlossaryLoaded(final ShortNewsPage shortNewsPage, final boolean append, final boolean endReached) {
		runOnView(() -> {
            showGlossary(endReached, append, shortNewsPage);
        });
	}
}
