/*
 * Shows one strategy entry, identified by intent extras, in a StrategyDetailFragment whose
 * presenter, rating interactor and router are wired up here. It also keeps a favorite toggle in
 * the options menu backed by a FavoritesDbHelper. onCreate must read the item before the fragment
 * is set up, because the rating presenter is built with the parsed itemId. openImage pushes an
 * image fragment onto the back stack, and the back handler pops it before the activity finishes.
 * Each resume repeats the trial check used by the other screens and tracks the screen.
 */
package com.jaldalia.forexstrategies.activity;

import app.component.AnimIds;
import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.MenuIds;
import app.component.StringIds;
import app.component.ViewIds;

import contract.StrategyRouter;

import app.utils.AppSettings;
import app.utils.AppUtils;
import app.utils.FavoritesDbHelper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaldalia.forexstrategies.MainApp;
import data.PurchaseState;
import data.AdState;
import consent.ConsentChecker;
import analytics.Tracker;
import app.model.NewsEntry;
import app.imageviewer.ImageViewFragment;
import strategies2.StrategyDetailFragment;
import strategies2.StrategyDetailPresenter;
import strategies2.StrategyRatingPresenter;

public class StrategyInfoActivity extends BaseStrategyInfoActivity implements StrategyRouter {

    private NewsEntry strategyItem;
    private FavoritesDbHelper favoritesManager;
    private int itemId = 0;
    Tracker screenTracker;
    PurchaseState premiumCheck;
    AdState adsManager;
    ConsentChecker networkMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on vector drawables from resources before the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(LayoutIds.activityStrategyInfo);

        MainApp.logEvent("strategy_info_activity");

        // Created before the menu can be prepared, since onPrepareOptionsMenu queries it for the
        // current item.
        favoritesManager = new FavoritesDbHelper(this);
        readItemFromIntent();
        setupToolbar();
        setupInfoFragment();
        setupBackHandler();
    }

    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The image fragment exists only after openImage, which added it with a back-stack
                // entry, so passing the event on pops that entry and the strategy stays open.
                Fragment imageFragment = getSupportFragmentManager().findFragmentByTag("ImageViewFragment");
                boolean shouldRemove = imageFragment != null && imageFragment.isAdded();
                if (shouldRemove) {
                    // Disable this callback for a moment so the default back handling runs
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                    return;
                }
                // Without an image overlay, Back closes the activity directly.
                finish();
            }
        });
    }

    private void readItemFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no itemId extra the activity finishes; strategyItem then stays null and itemId
        // becomes 0.
        if (bundle != null && bundle.containsKey("itemId")) {
            strategyItem = new NewsEntry(bundle.getString("itemId"), null, null, null, null);
            // A full serialized entry replaces the id-only placeholder when present. If reading it
            // throws, the placeholder built from itemId is kept.
            if (bundle.containsKey("strategiesItem")) {
                try {
                    strategyItem = (NewsEntry) getIntent().getExtras().getSerializable("strategiesItem");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
        // The id must be a decimal integer string: an id of "42" gives itemId 42.
        itemId = strategyItem != null ? Integer.parseInt(strategyItem.getId()) : 0;
    }

    private void setupInfoFragment() {
        // Reuses a fragment the manager already holds under this tag, for example after
        // recreation, and wires a new presenter either way.
        StrategyDetailFragment fragment = (StrategyDetailFragment) getSupportFragmentManager().findFragmentByTag("StrategyInfoFragment");
        if (fragment == null) {
            fragment = new StrategyDetailFragment();
        }
        // The wiring forms a loop: the presenter drives the fragment as its view and calls the
        // rating presenter, the rating presenter reports back to the presenter, and this activity
        // acts as router.
        StrategyDetailPresenter presenter = new StrategyDetailPresenter();
        StrategyRatingPresenter ratingPresenter = new StrategyRatingPresenter(itemId);
        presenter.setView(fragment);
        presenter.setInteractor(ratingPresenter);
        presenter.setRouter(this);
        ratingPresenter.setOutput(presenter);
        fragment.setPresenter(presenter);
        // Committed allowing state loss, so a commit after state is saved does not throw.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.strategyInfoContainer, fragment, "StrategyInfoFragment").commitAllowingStateLoss();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.strategyInfoToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.strategyInfoMenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database and nulls the reference, so later menu callbacks that reach it fall
        // into their catch, or fail if they have none.
        if (favoritesManager != null) {
            favoritesManager.closeDb();
            favoritesManager = null;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("StrategyInfoFragment");
        if (fragment != null) {
            // Removes the tagged fragment so it is not restored along with the old presenter
            // wiring.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem favoriteItem = menu.findItem(ViewIds.favoriteAction);
        // Any exception, such as a missing menu item, is printed and the icon is left unchanged.
        try {
            if (favoritesManager.isFavorite(itemId)) {
                favoriteItem.setIcon(ContextCompat.getDrawable(this, DrawableIds.favoriteOn));
            } else {
                favoriteItem.setIcon(ContextCompat.getDrawable(this, DrawableIds.favoriteOff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The toggle reads the current favorite state from the database, so the icon and toast
        // always follow the stored state. favoritesChanged is raised in both branches.
        if (item.getItemId() == ViewIds.favoriteAction && strategyItem != null) {
            if (favoritesManager.isFavorite(itemId)) {
                favoritesManager.removeFavorite(itemId);
                item.setIcon(ContextCompat.getDrawable(this, DrawableIds.favoriteOff));
                Toast.makeText(this, getResources().getString(StringIds.removedFromFavorites), Toast.LENGTH_SHORT).show();
                AppSettings.getInstance().favoritesChanged = true;
            } else {
                favoritesManager.addFavorite(strategyItem);
                item.setIcon(ContextCompat.getDrawable(this, DrawableIds.favoriteOn));
                Toast.makeText(this, getResources().getString(StringIds.addedToFavorites), Toast.LENGTH_SHORT).show();
                AppSettings.getInstance().favoritesChanged = true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same check as the other screens: on a trial with no purchase, ads are cleared and the
        // app data is reset and restarted.
        if (networkMonitor.isTrial() && !premiumCheck.isPurchased()) {
            adsManager.clear();
            AppUtils.clearDataAndRestart(this, false, getDisposables());
        }
        try {
            screenTracker.trackScreen("/strategies/article/");
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void openImage(String url) {
        ImageViewFragment fragment = new ImageViewFragment();
        fragment.setImageUrl(url);
        // addToBackStack lets the back handler and Back navigation remove the image view; the same
        // enter and exit animations are used for the push and the pop.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(AnimIds.transitionEnter, AnimIds.transitionExit, AnimIds.transitionEnter, AnimIds.transitionExit)
                .replace(ViewIds.imageContainer, fragment, "ImageViewFragment")
                .commitAllowingStateLoss();
    }
}
