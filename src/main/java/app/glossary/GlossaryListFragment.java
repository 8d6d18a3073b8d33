/*
 * Shows the glossary as a paged, searchable list with pull-to-refresh. onCreateView inflates the
 * layout, builds a StateSwitcher over four layouts and asks the controller to load. The controller
 * later calls back into setEndReached, then updateItems or appendItems, or displayMessage. Next
 * pages are requested by an EndlessScrollListener that only setupLoadMore attaches and only
 * onReady calls that. Both updateItems and appendItems remove all scroll listeners, so paging
 * stays off until onReady runs again. Submitting a search or clearing the search text sets the
 * controller's query and restarts from page one.
 */
package app.glossary;

import app.component.ColorIds;
import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.ViewIds;

import app.news.EndlessScrollListener;

import app.ui.adapters.ItemListAdapter;

import app.utils.AppSettings;
import app.utils.AppUtils;
import app.news.DividerItemDecoration;
import app.utils.StateSwitcher;

import app.contract.GlossaryListContract;
import app.contract.GlossaryListScreen;
import app.contract.GlossaryListView;

import app.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;

import app.model.ShortNewsPage;

public class GlossaryListFragment extends BaseFragment<GlossaryListContract> implements GlossaryListView, SwipeRefreshLayout.OnRefreshListener, GlossaryListScreen {
	private ItemListAdapter adapter;
	private LinearLayoutManager layoutManager;
	private TextView emptyView;
	private StateSwitcher stateSwitcher;
	private View rootView;
	private SwipeRefreshLayout refreshLayout;
	private StrongRecyclerView recyclerView;

	/**
	 * Removes every scroll listener, including the EndlessScrollListener, so no next-page request
	 * can fire until setupLoadMore attaches a new one.
	 */
	private void stopRecyclerScroll() {
		if (recyclerView != null) recyclerView.clearOnScrollListeners();
	}

	private void setupRecycler(LayoutInflater inflater) {
		this.recyclerView = (StrongRecyclerView) this.rootView.findViewById(ViewIds.recyclerView);
		this.recyclerView.setHasFixedSize(false);
		this.recyclerView.setVerticalScrollBarEnabled(false);
		// Item and layout animations are off here, and predictive item animations are off in the
		// layout manager below, so replaced or appended rows are not animated.
		this.recyclerView.setItemAnimator(null);
		this.recyclerView.setLayoutAnimation(null);
		this.recyclerView.setClipToPadding(false);
		this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DrawableIds.dividerDrawable, false, false, false));
		this.layoutManager = new LinearLayoutManager(getActivity()) {
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		};
		this.recyclerView.setLayoutManager(this.layoutManager);
		// The adapter is created once per fragment instance and reused if the view is rebuilt, so
		// its items and end-reached flag carry over to the new RecyclerView.
		if (this.adapter == null) {
			this.adapter = new ItemListAdapter(this.recyclerView, this, getDisposables());
		}
		this.recyclerView.setAdapter(this.adapter);
	}

	private void setupViews() {
		this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(ViewIds.refreshLayout);
		this.refreshLayout.setColorSchemeResources(ColorIds.swipeColor1, ColorIds.swipeColor2, ColorIds.swipeColor3, ColorIds.swipeColor4);
		this.refreshLayout.setOnRefreshListener(this);
		LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(ViewIds.loadingLayout);
		LinearLayout linearLayout_2 = (LinearLayout) this.rootView.findViewById(ViewIds.emptyLayout);
		LinearLayout linearLayout_3 = (LinearLayout) this.rootView.findViewById(ViewIds.errorLayout);
		this.emptyView = (TextView) this.rootView.findViewById(ViewIds.emptyText);
		((Button) this.rootView.findViewById(ViewIds.retryButton)).setOnClickListener(view -> onRetryClicked(view));
		// show() takes these slot numbers: 0 is the refresh layout holding the list, 1 is
		// loadingLayout, 2 is emptyLayout (used by displayMessage) and 3 is errorLayout (used for
		// a page with no items).
		this.stateSwitcher = new StateSwitcher();
		this.stateSwitcher.register(0, this.refreshLayout);
		this.stateSwitcher.register(1, linearLayout);
		this.stateSwitcher.register(2, linearLayout_2);
		this.stateSwitcher.register(3, linearLayout_3);
	}

	/**
	 * Shows the loading slot and restarts from the first page, keeping whatever query was set
	 * last.
	 */
	private void onRetryClicked(View view) {
		this.stateSwitcher.show(1);
		((GlossaryListContract) getController()).refresh();
	}

	private boolean onSearchClosed() {
		// The keyboard is hidden, and returning false lets the SearchView carry out its default
		// close handling.
		AppUtils.toggleKeyboard(false, true, getActivity());
		return false;
	}

	private void setupLoadMore() {
		if (this.recyclerView != null) {
			// Clearing first keeps a single EndlessScrollListener attached even when onReady runs
			// repeatedly. The page number handed to onLoadMore is not used, because the presenter
			// keeps its own counter.
			this.recyclerView.clearOnScrollListeners();
			this.recyclerView.addOnScrollListener(new EndlessScrollListener(this.layoutManager) {
				public void onLoadMore(int page) {
					((GlossaryListContract) getController()).loadNextPage();
				}
			});
		}
	}

	/**
	 * A scrolled list is only passed to smoothScrollToPosition(0); at offset 0 a refresh starts unless
	 * refreshLayout.isRefreshing() already returns true.
	 */
	public void onShow() {
		super.onShow();
		if (isReady() && this.recyclerView != null) {
			if (this.recyclerView.computeVerticalScrollOffset() > 0) {
				this.recyclerView.smoothScrollToPosition(0);
			} else if (this.refreshLayout != null && !this.refreshLayout.isRefreshing()) {
				// Calling setRefreshing does not invoke the refresh listener, so onRefresh is
				// called explicitly on the next line.
				this.refreshLayout.setRefreshing(true);
				onRefresh();
			}
		}
	}

	public void displayMessage(int messageId, boolean append) {
		// Stops a running pull-to-refresh spinner so that a failed reload does not leave it
		// spinning.
		if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
			this.refreshLayout.setRefreshing(false);
		}
		// The text is set in both cases. After an append failure it stays hidden, because the list
		// slot remains visible.
		this.emptyView.setText(messageId);
		// A failed next page keeps the rows shown and the message comes as a toast; a failed first
		// page swaps the list for slot 2.
		if (append) {
			Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
			return;
		}
		this.stateSwitcher.show(2);
	}

	public void onReady() {
		// Load-more is armed only while the adapter has not reached the end. Once
		// setEndReached(true) has been stored, later onReady calls leave the scroll listeners
		// cleared.
		if (isReady() && !this.adapter.isEndReached()) {
			setupLoadMore();
		}
	}

	/**
	 * The controller calls this before updateItems or appendItems for the same page.
	 */
	public void setEndReached(boolean endReached) {
		if (this.adapter != null) {
			this.adapter.setEndReached(endReached);
		}
	}

	public void updateItems(ShortNewsPage shortNewsPage) {
		if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
			this.refreshLayout.setRefreshing(false);
		}
		// A page reporting zero page count and zero total shows the errorLayout slot and leaves
		// the adapter's old rows untouched. For example, pageCount 0 with total 0 stops here,
		// while pageCount 0 with total 5 falls through and replaces the rows.
		if (shortNewsPage.getPageCount() == 0 && shortNewsPage.getTotal() == 0) {
			this.stateSwitcher.show(3);
			return;
		}
		stopRecyclerScroll();
		this.adapter.updateItems(shortNewsPage.getItems());
		this.stateSwitcher.show(0);
	}

	/**
	 * Unlike updateItems, this neither stops the refresh spinner nor checks for an empty page; the
	 * new rows are added after the existing ones.
	 */
	public void appendItems(ShortNewsPage shortNewsPage) {
		stopRecyclerScroll();
		this.adapter.appendItems(shortNewsPage.getItems());
		this.stateSwitcher.show(0);
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// findItem's result is used without a null check, so the inflated menu must contain
		// searchItem.
		MenuItem item = menu.findItem(ViewIds.searchItem);
		SearchView searchView = (SearchView) item.getActionView();
		if (searchView != null) {
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				// onQueryTextSubmit stores the query and reloads from page 1, then hides the keyboard.
				public boolean onQueryTextSubmit(String query) {
					((GlossaryListContract) getController()).setQuery(query);
					((GlossaryListContract) getController()).refresh();
					AppUtils.toggleKeyboard(false, true, getActivity());
					// Returning false leaves the SearchView's default submit handling in place.
					return false;
				}

				// Typing alone never reloads anything; only a submit or clearing the whole text
				// triggers a request.
				public boolean onQueryTextChange(String newText) {
					// A cleared query reloads the full list
					if (newText == null || newText.isEmpty()) {
						((GlossaryListContract) getController()).setQuery("");
						((GlossaryListContract) getController()).refresh();
					}
					return false;
				}
			});
			searchView.setOnCloseListener(() -> onSearchClosed());
		}
	}

	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		this.rootView = layoutInflater.inflate(LayoutIds.glossaryLayout, viewGroup, false);
		// Needed for onCreateOptionsMenu to be called, which is where the search listeners are
		// attached.
		setHasOptionsMenu(true);
		// setupViews must run before setupRecycler and before show(1), because it creates the
		// StateSwitcher.
		setupViews();
		setupRecycler(layoutInflater);
		// Starts in the loading slot; the first result moves the screen to the list, message or
		// empty slot.
		this.stateSwitcher.show(1);
		((GlossaryListContract) getController()).load();
		return this.rootView;
	}

	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one language change causes one reload. If the
		// fragment is not ready, the flag is still cleared and no reload happens.
		if (AppSettings.getInstance().glossaryLanguageChanged) {
			AppSettings.getInstance().glossaryLanguageChanged = false;
			if (isReady()) {
				if (this.refreshLayout != null && !this.refreshLayout.isRefreshing()) {
					this.refreshLayout.setRefreshing(true);
				}
				onRefresh();
			}
		}
	}

	/**
	 * Called by a swipe, by onShow and by onResume. It always restarts at page one, so the next
	 * updateItems replaces any appended pages.
	 */
	public void onRefresh() {
		((GlossaryListContract) getController()).refresh();
	}
}
