/*
 * Shows the favourite strategies in a list with four registered states: 0 is the list inside the
 * refresh layout, 1 loading, 2 empty and 3 error. onCreateView builds the views, shows loading and
 * asks the controller to load. The result arrives in showFavorites, which stops the spinner, fills
 * the adapter and picks list or empty. refresh reloads only when the shared AppSettings
 * favoritesChanged flag is set.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;
import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.component.LayoutIds;
import app.component.ViewIds;
import app.model.NewsEntry;
import app.selection.ReviewActionListener;
import app.ui.adapters.ReviewAdapter;
import app.utils.AppSettings;
import app.utils.StateSwitcher;

/**
 * The home tab: the favourite strategies. A tap opens the strategy.
 */
public class HomeFragment extends BaseFragment<HomeController> implements ReviewActionListener {
    private ReviewAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private StateSwitcher stateSwitcher;

    /**
     * Reloads the list when a favourite was added or removed since the last load.
     */
    public void refresh() {
        if (AppSettings.getInstance().favoritesChanged) {
            // The flag is reset before the readiness check, so a call made before the fragment is
            // ready drops the change; onCreateView then loads anyway.
            AppSettings.getInstance().favoritesChanged = false;
            if (isReady()) {
                getController().load();
            }
        }
    }

    public void showFavorites(ArrayList favorites) {
        refreshLayout.setRefreshing(false);
        adapter.updateItems(favorites);
        // An empty list shows state 2, otherwise state 0; two favourites, for example, show the
        // list.
        stateSwitcher.show(favorites.isEmpty() ? 2 : 0);
    }

    @Override
    public void onEntrySelected(NewsEntry entry) {
        Intent intent = new Intent(getActivity(), StrategyInfoActivity.class);
        // The started activity gets both the id and the entry as extras.
        intent.putExtra("itemId", entry.getId());
        intent.putExtra("strategiesItem", entry);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.glossaryLayout, container, false);
        StrongRecyclerView recyclerView = rootView.findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReviewAdapter(inflater, this, recyclerView, getDisposables());
        // The whole list comes at once, so there is no loading footer.
        adapter.setEndReached(true);
        recyclerView.setAdapter(adapter);
        refreshLayout = rootView.findViewById(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshListener(() -> getController().load());
        stateSwitcher = new StateSwitcher();
        stateSwitcher.register(0, refreshLayout);
        stateSwitcher.register(1, rootView.findViewById(ViewIds.loadingLayout));
        stateSwitcher.register(2, rootView.findViewById(ViewIds.emptyLayout));
        stateSwitcher.register(3, rootView.findViewById(ViewIds.errorLayout));
        stateSwitcher.show(1);
        // This load already reflects the current favourites, so resetting the flag keeps a refresh
        // that follows from loading twice.
        AppSettings.getInstance().favoritesChanged = false;
        // The load comes last because showFavorites uses the adapter, refresh layout and state
        // switcher set above.
        getController().load();
        return rootView;
    }
}
