/*
 * Marks strategies as favourites from StrategyInfoActivity while the main screen is paused. After
 * resume it checks the home tab's list: its rows, the empty view, and the intent a row click
 * starts. The home tab is found by the tag FragmentPagerAdapter gives page 0, and rows are forced
 * into being by measuring and laying out the list by hand. The stub server answers the loads, and
 * NetHarness.idleUntil runs the looper until a condition holds.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.component.DrawableIds;
import app.component.StringIds;
import app.component.ViewIds;
import app.model.NewsEntry;
import app.utils.AppSettings;

import com.jaldalia.forexstrategies.activity.MainActivity;
import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;

import harness.AppStatics;
import harness.NetHarness;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** A strategy marked as favourite shows on the home tab when the main screen comes back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeTabTest {
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Rule public final AppStatics app = new AppStatics();

  private static View row(RecyclerView list, int position) {
    // A RecyclerView only creates holders during layout, so the list is measured and laid out at a
    // fixed 480 by 1600 before each lookup. The null return lets idleUntil poll until a row
    // exists.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  private static void toggleFavourite(Intent open, int stateBefore, int toast) {
    ActivityController<StrategyInfoActivity> info = Robolectric.buildActivity(StrategyInfoActivity.class, open).setup();
    Menu menu = ((Toolbar) info.get().findViewById(ViewIds.strategyInfoToolbar)).getMenu();
    MenuItem favourite = menu.findItem(ViewIds.favoriteAction);
    assertEquals(stateBefore, shadowOf(favourite.getIcon()).getCreatedFromResId());
    // Cleared first, so the assertion after the click proves that this toggle set the flag.
    AppSettings.getInstance().favoritesChanged = false;
    menu.performIdentifierAction(ViewIds.favoriteAction, 0);
    assertTrue(AppSettings.getInstance().favoritesChanged);
    // The icon must flip to the opposite drawable from the stateBefore given.
    assertEquals(stateBefore == DrawableIds.favoriteOn ? DrawableIds.favoriteOff : DrawableIds.favoriteOn,
        shadowOf(favourite.getIcon()).getCreatedFromResId());
    assertEquals(RuntimeEnvironment.getApplication().getString(toast), ShadowToast.getTextOfLatestToast());
    // The activity is torn down so that the main screen's resume is the next thing to run.
    info.pause().stop().destroy();
  }

  private static String title(RecyclerView list, int position) {
    return ((TextView) row(list, position).findViewById(ViewIds.REVIEW_TITLE)).getText().toString();
  }

  @Test public void aFavouriteShowsOnHomeAndOpensItsStrategy() throws Exception {
    ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = mainController.get();
    View home = main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":0").requireView();
    RecyclerView list = home.findViewById(ViewIds.recyclerView);
    shadowOf(Looper.getMainLooper()).idle();
    // There are no favourites yet, so the list is empty and the empty layout shows.
    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, home.findViewById(ViewIds.emptyLayout).getVisibility());
    // Paused as when another activity comes in front; the resume below is what reloads the tab.
    mainController.pause();

    NewsEntry entry = new NewsEntry("8", "Carry trade", "D1", "2024-05-16",
        "https://static.backend.example/images/strategy-8.png");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), StrategyInfoActivity.class)
        .putExtra("itemId", entry.getId()).putExtra("strategiesItem", entry);
    toggleFavourite(open, DrawableIds.favoriteOff, StringIds.addedToFavorites);
    // a strategy opened from a notification carries its id only
    toggleFavourite(new Intent(RuntimeEnvironment.getApplication(), StrategyInfoActivity.class).putExtra("itemId", "3"),
        DrawableIds.favoriteOff, StringIds.addedToFavorites);

    mainController.resume();
    NetHarness.idleUntil(() -> row(list, 1) != null);
    // The reload clears favoritesChanged, so a later resume does not load again.
    assertEquals(false, AppSettings.getInstance().favoritesChanged);
    // Two favourites give two rows. The one added by id only is row 0, and after Carry trade is
    // removed it is the only row left, with an empty title.
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals(View.GONE, home.findViewById(ViewIds.emptyLayout).getVisibility());
    assertEquals(View.VISIBLE, home.findViewById(ViewIds.refreshLayout).getVisibility());
    assertEquals("Carry trade", title(list, 1));
    assertEquals("D1", ((TextView) row(list, 1).findViewById(ViewIds.BODY)).getText().toString());

    row(list, 1).performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(StrategyInfoActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("8", opened.getStringExtra("itemId"));
    assertEquals("Carry trade", ((NewsEntry) opened.getSerializableExtra("strategiesItem")).getTitle());

    // removed again: the menu shows the stored state, Home reloads once on the next resume
    mainController.pause();
    // The intent from the click is reused; the menu now starts at favoriteOn and the toggle shows
    // the removal toast.
    toggleFavourite(opened, DrawableIds.favoriteOn, StringIds.removedFromFavorites);
    mainController.resume();
    // This waits for the count to drop to 1 rather than for a row, since row 0 existed before the
    // reload too.
    NetHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    assertEquals(false, AppSettings.getInstance().favoritesChanged);
    assertEquals("", title(list, 0));
  }
}
