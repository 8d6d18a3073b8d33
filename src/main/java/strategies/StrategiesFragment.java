/*
 * Shows the strategies list as a fragment whose controller relays load requests to the presenter
 * and pushes results back through showStrategies or showError. A StateSwitcher switches among four
 * registered views: 0 the list, 1 loading, 2 empty and 3 error. Each page shown first drops the
 * endless-scroll listener, and onItemsLoaded adds it back only while more pages remain, so
 * scrolling asks for the next page only after the current one is in place. A language-change flag
 * in AppSettings makes the tab reload on resume.
 */
package strategies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;

import app.base.BaseFragment;
import app.component.LayoutIds;
import app.component.ViewIds;
import app.model.NewsEntry;
import app.model.NewsPage;
import app.news.EndlessScrollListener;
import app.review.ReviewClickListener;
import app.ui.adapters.ReviewAdapter;
import app.utils.AppSettings;
import app.utils.StateSwitcher;

/**
 * The strategies tab: the paged list under a header with the total count and the filter button.
 */
public class StrategiesFragment extends BaseFragment<StrategiesPresenterBridge> implements ReviewClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built in onCreateView and given this fragment, which implements ReviewClickListener.
     */
    private ReviewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private StrongRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private StateSwitcher stateSwitcher;
    /**
     * Total from the last page shown; stored by showStrategies and handed to the adapter only in
     * onItemsLoaded.
     */
    private int totalCount;

    /**
     * Starts again from page 1, as after a filter or language change.
     */
    public void reload() {
        // refreshLayout is assigned only in onCreateView, and the isReady() check keeps a call
        // made before that from using it.
        if (isReady()) {
            // Shows the pull spinner so a reload started in code looks like a user pull;
            // showStrategies or showError clears it.
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Always asks for page 1 through the controller; both a pull and the Retry button come here.
     */
    @Override
    public void onRefresh() {
        getController().load();
    }

    /**
     * append is false for page 1, whose rows replace the list, and true for later pages, whose
     * rows are added after it.
     */
    public void showStrategies(NewsPage newsPage, boolean append, boolean endReached) {
        refreshLayout.setRefreshing(false);
        totalCount = newsPage.getTotal();
        // Scrolling asks for more only once these items are in the list.
        recyclerView.clearOnScrollListeners();
        // Set before the rows change, and read back in onItemsLoaded to decide whether scrolling
        // may load more.
        adapter.setEndReached(endReached);
        if (append) {
            adapter.appendItems(newsPage.getItems());
        } else {
            adapter.updateItems(newsPage.getItems());
        }
        // Always returns to the list view (0), whether the tab was showing loading or error.
        stateSwitcher.show(0);
    }

    public void showError() {
        refreshLayout.setRefreshing(false);
        // Switches to the error view (3), whose Retry button shows loading and asks for page 1
        // again.
        stateSwitcher.show(3);
    }

    /**
     * Completes showStrategies: it hands over the saved total and, unless the end was reached,
     * attaches a fresh EndlessScrollListener. Example: with 3 pages, page 3 arrives with
     * endReached true, so no listener is added and further scrolling asks for nothing.
     */
    @Override
    public void onItemsLoaded() {
        adapter.setTotalCount(totalCount);
        if (!adapter.isEndReached()) {
            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                public void onLoadMore(int page) {
                    // The presenter tracks which page comes next, so this only asks for the next
                    // one.
                    getController().loadNextPage();
                }
            });
        }
    }

    @Override
    public void onDismissClick() {
        getController().openFilter();
    }

    @Override
    public void onItemClick(NewsEntry entry) {
        getController().openStrategy(entry);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so later resumes do not reload again. onCreateView
        // clears it too, because its first load already uses the current language.
        if (AppSettings.getInstance().strategiesLanguageChanged) {
            AppSettings.getInstance().strategiesLanguageChanged = false;
            reload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.glossaryLayout, container, false);
        recyclerView = rootView.findViewById(ViewIds.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReviewAdapter(inflater, this, recyclerView, getDisposables());
        recyclerView.setAdapter(adapter);
        refreshLayout = rootView.findViewById(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Retry shows the loading view (1) before asking for page 1. stateSwitcher is assigned
        // below but is only read when the button is clicked.
        rootView.findViewById(ViewIds.retryButton).setOnClickListener(view -> {
            stateSwitcher.show(1);
            onRefresh();
        });
        stateSwitcher = new StateSwitcher();
        stateSwitcher.register(0, refreshLayout);
        stateSwitcher.register(1, rootView.findViewById(ViewIds.loadingLayout));
        stateSwitcher.register(2, rootView.findViewById(ViewIds.emptyLayout));
        stateSwitcher.register(3, rootView.findViewById(ViewIds.errorLayout));
        // Starts on loading; the answer to the first page switches to the list or the error view.
        stateSwitcher.show(1);
        AppSettings.getInstance().strategiesLanguageChanged = false;
        // The first load starts as soon as the view exists, not on resume.
        getController().load();
        return rootView;
    }
}
