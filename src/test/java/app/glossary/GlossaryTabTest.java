/*
 * Drives the glossary tab of MainActivity, and its presenter, against a local stub server that the
 * JVM proxy routes requests to and that serves 23 entries at 10 per page. Helpers reach the tab's
 * fragment by its pager tag, read rows and titles straight from the adapter, and imitate a user
 * scroll by laying the list out in a small window and scrolling far past its end.
 * NetHarness.idleUntil is handed conditions to wait for, so a helper passed to it, such as
 * scrolledToEnd, is repeated until the condition holds. The tests cover paging, refresh and retry,
 * search, failure messages, language changes and reselecting the tab.
 */
package app.glossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.component.StringIds;
import app.component.ViewIds;
import app.model.ShortNewsPage;
import app.utils.AppSettings;

import com.google.android.material.tabs.TabLayout;
import com.jaldalia.forexstrategies.activity.MainActivity;

import harness.AppStatics;
import harness.NetHarness;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The glossary tab of MainActivity (page 2) against the stub's glossary (23 "en" entries, 10 a page). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GlossaryTabTest {
  private ActivityController<MainActivity> activity;
  private GlossaryListFragment page;
  private RecyclerView list;
  /**
   * Set by the lifecycle callback in open(): true when the view came up with loading shown and the
   * list gone.
   */
  private boolean loadingFirst;

  /**
   * One stub serves every test in the class, and it starts before any activity is built.
   */
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Rule public final AppStatics app = new AppStatics();

  /** Launches MainActivity; notes whether the glossary page showed loading, not the list, as its view came up. */
  private void open() {
    activity = Robolectric.buildActivity(MainActivity.class).create();
    // Registered before start() so it sees the glossary view being created. Passing false means
    // fragments in child managers are not watched.
    activity.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
        new FragmentManager.FragmentLifecycleCallbacks() {
          @Override public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
            if (f instanceof GlossaryListFragment) {
              loadingFirst = v.findViewById(ViewIds.loadingLayout).getVisibility() == View.VISIBLE
                  && v.findViewById(ViewIds.refreshLayout).getVisibility() == View.GONE;
            }
          }
        }, false);
    activity.start().postCreate(null).resume().visible();
    // The pager's adapter tags its fragments "android:switcher:<pager id>:<position>", and
    // position 2 is the glossary tab.
    page = (GlossaryListFragment) activity.get().getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":2");
    list = view(ViewIds.recyclerView);
  }

  private <T extends View> T view(int id) {
    return page.requireView().findViewById(id);
  }

  private boolean shown(int id) {
    return view(id).getVisibility() == View.VISIBLE;
  }

  private int rows() {
    return list.getAdapter().getItemCount();
  }

  /** The title the adapter binds at a position (on screen or not). */
  private String title(int position) {
    RecyclerView.Adapter adapter = list.getAdapter();
    // Binding into a new holder of view type 0 lets the test read titles of rows that are not laid
    // out on screen.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
    adapter.bindViewHolder(holder, position);
    return ((TextView) holder.itemView.findViewById(ViewIds.ITEM_TITLE)).getText().toString();
  }

  private boolean isFooter(int position) {
    // View type 1 is the footer row.
    return list.getAdapter().getItemViewType(position) == 1;
  }

  /** Lays the list out in a short window and flings it to its end, as a user scrolling down. */
  private boolean scrolledToEnd(int rows) {
    // A 480 by 400 window holds only a few rows, so scrolling by 100000 pixels reaches the last
    // row and sets off the next page's load. The helper returns whether the row count is the one
    // awaited.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 400);
    list.scrollBy(0, 100000);
    return rows() == rows;
  }

  private void reshowTab() {
    TabLayout tabs = activity.get().findViewById(ViewIds.tabs);
    // Selecting tab 0 and then tab 2 shows the glossary tab again, which is the reshow the tab
    // reacts to.
    tabs.getTabAt(0).select();
    tabs.getTabAt(2).select();
  }

  private void idleFor(long millis) throws InterruptedException {
    // Runs in real time: each round advances the main looper by 50 ms and sleeps 10 ms so network
    // threads can answer. It is used to show that nothing changes.
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
  }

  private String text(int stringId) {
    return activity.get().getString(stringId);
  }

  /**
   * Paging: page 1 gives 10 entries plus a footer (11 rows), page 2 brings the count to 21, and
   * page 3 adds the last 3 for 23 rows with no footer.
   */
  @Test public void firstPageThenNextPagesUntilTheLast() throws Exception {
    open();
    assertTrue(loadingFirst);
    NetHarness.idleUntil(() -> rows() == 11);
    assertTrue(shown(ViewIds.refreshLayout));
    assertEquals("Ask", title(0));
    assertTrue(isFooter(10));

    NetHarness.idleUntil(() -> scrolledToEnd(21));
    assertEquals("Leverage", title(10));
    assertTrue(isFooter(20));
    NetHarness.idleUntil(() -> scrolledToEnd(23));
    assertEquals("Spread", title(20));
    assertEquals("Take profit", title(22));
    assertFalse(isFooter(22));
    // Once the end is reached, a further scroll asks for nothing, so after waiting there are still
    // 23 rows.
    idleFor(300);
    scrolledToEnd(23);
    idleFor(300);
    assertEquals(23, rows());
  }

  @Test public void refreshAndRetryReloadTheFirstPage() throws Exception {
    open();
    NetHarness.idleUntil(() -> rows() == 11);
    NetHarness.idleUntil(() -> scrolledToEnd(23));

    // Pulled down at the top of the list.
    list.scrollToPosition(0);
    // onRefresh is called directly, as a pull would call it; page 1 replaces the 23 rows with 11.
    page.onRefresh();
    NetHarness.idleUntil(() -> rows() == 11);
    assertEquals("Ask", title(0));
    assertTrue(isFooter(10));
    // Laying the list out after the reload shows that the first child is row 0, so the list is
    // back at the top.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 400);
    assertEquals("Ask", ((TextView) list.getChildAt(0).findViewById(ViewIds.ITEM_TITLE)).getText().toString());

    // A next page with no entries ends the list: the footer row is removed, and the list is told so.
    List<Integer> removed = new ArrayList<>();
    list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onItemRangeRemoved(int start, int count) {
        removed.add(start);
      }
    });
    page.appendItems(new ShortNewsPage(true, 2, 3, 23, 10, 10, new ArrayList<>()));
    // The footer that sat at position 10 is removed, which leaves the 10 entries.
    assertEquals(List.of(10), removed);
    assertEquals(10, rows());

    // A page with no pages and no total shows the error layout; Retry loads page 1 again.
    page.updateItems(new ShortNewsPage(true, 0, 0, 0, 0, 0, new ArrayList<>()));
    assertTrue(shown(ViewIds.errorLayout));
    // Switching language before Retry makes the reloaded page recognizable by its first title.
    AppSettings.getInstance().glossaryLanguage = "ru";
    view(ViewIds.retryButton).performClick();
    // Retry shows loading at once, before the answer arrives.
    assertTrue(shown(ViewIds.loadingLayout));
    NetHarness.idleUntil(() -> shown(ViewIds.refreshLayout) && "Аск".equals(title(0)) && rows() == 11);
  }

  /** A reload while the last page is on its way: that page still marks the end when it answers. */
  @Test public void aPendingPageIsJudgedByItsOwnNumber() throws Exception {
    BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    // The presenter is driven directly with a controller that records each answer as "first" or
    // "next", with " ends" added when the answer marks the end.
    GlossaryListPresenter presenter = new GlossaryListPresenter();
    presenter.attach(new GlossaryListController() {
      @Override public void onGlossaryLoaded(ShortNewsPage loaded, boolean append, boolean endReached) {
        answers.add((append ? "next" : "first") + (endReached ? " ends" : ""));
      }
    });
    presenter.loadFirstPage();
    // page is read by reflection: it is 2 after page 1 has answered and 3 after page 2.
    NetHarness.idleUntil(() -> ReflectionHelpers.<Integer>getField(presenter, "page") == 2);
    presenter.loadNextPage();
    NetHarness.idleUntil(() -> ReflectionHelpers.<Integer>getField(presenter, "page") == 3);
    answers.clear();
    // Page 3, the last, and page 1 are requested back to back, so page is reset to 1 while page 3
    // is still in flight.
    presenter.loadNextPage();
    presenter.loadFirstPage();
    // Answers may come in either order, so the test compares a set. Set.of throws on null or on a
    // duplicate, so an answer missing after 20 seconds fails the test.
    Set<String> both = Set.of(answers.poll(20, TimeUnit.SECONDS), answers.poll(20, TimeUnit.SECONDS));
    assertEquals(Set.of("next ends", "first"), both);
  }

  @Test public void searchSubmitsThenClearingReloadsAll() throws Exception {
    open();
    NetHarness.idleUntil(() -> rows() == 11);
    // A running refresh keeps the shown tab from reloading. Opening the search view sends an empty
    // query, whose reload ends it; waiting for that keeps its answer from landing after the search's.
    SwipeRefreshLayout refresh = view(ViewIds.refreshLayout);
    refresh.setRefreshing(true);
    ((TabLayout) activity.get().findViewById(ViewIds.tabs)).getTabAt(2).select();
    // Lets the tab selection settle before the search item is used.
    shadowOf(Looper.getMainLooper()).idle();
    Toolbar toolbar = activity.get().findViewById(ViewIds.toolbar);
    SearchView search = (SearchView) toolbar.getMenu().findItem(ViewIds.searchItem).getActionView();
    toolbar.getMenu().findItem(ViewIds.searchItem).expandActionView();
    NetHarness.idleUntil(() -> !refresh.isRefreshing());
    InputMethodManager keyboard = (InputMethodManager) activity.get().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is shown so the later check proves that submitting hides it.
    keyboard.showSoftInput(search, 0);

    // Submitting "margin" leaves three matching entries and no footer.
    search.setQuery("margin", true);
    NetHarness.idleUntil(() -> rows() == 3);
    assertEquals("Leverage", title(0));
    assertEquals("Margin call", title(2));
    assertFalse(shadowOf(keyboard).isSoftInputVisible());

    // A term that matches nothing: zero pages and zero total show the error layout
    search.setQuery("no such term", true);
    NetHarness.idleUntil(() -> shown(ViewIds.errorLayout));
    assertFalse(shown(ViewIds.refreshLayout));

    // Clearing the query without submitting reloads the whole list.
    search.setQuery("", false);
    NetHarness.idleUntil(() -> rows() == 11 && shown(ViewIds.refreshLayout));
    assertEquals("Ask", title(0));
  }

  @Test public void failuresShowTheirMessage() throws Exception {
    String stubPort = System.getProperty("https.proxyPort");
    int deadPort;
    // Binding port 0 picks a free port, and closing the socket leaves nothing listening there, so
    // every request fails to connect.
    try (ServerSocket socket = new ServerSocket(0)) {
      deadPort = socket.getLocalPort();
    }
    // Requests go to the dead port, and the stub's port is restored in finally even if the wait
    // fails.
    NetHarness.routeJvmTo(deadPort);
    try {
      open();
      NetHarness.idleUntil(() -> shown(ViewIds.emptyLayout));
    } finally {
      NetHarness.routeJvmTo(Integer.parseInt(stubPort));
    }
    // A connection failure shows the empty layout with the network error text, not the error
    // layout.
    assertEquals(text(StringIds.networkErrorMessage), ((TextView) view(ViewIds.emptyText)).getText().toString());

    // With rows shown, a failed next page keeps them and its message comes as a toast; a failed
    // reload of page 1 swaps them for its message. The stub answers 400 for a language it has no
    // glossary in.
    page.onRefresh();
    NetHarness.idleUntil(() -> rows() == 11 && shown(ViewIds.refreshLayout));
    // Changed after page 1 has come back, so only the next page is asked for in a language the
    // stub rejects.
    AppSettings.getInstance().glossaryLanguage = "de";
    // Called once rather than polled, so exactly one next-page request is made.
    scrolledToEnd(11);
    NetHarness.idleUntil(() -> text(StringIds.dataErrorMessage).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(shown(ViewIds.refreshLayout));
    // The failed next page leaves the 11 rows in place.
    assertEquals(11, rows());
    // A reload of page 1 in the same language fails too, and it replaces the rows with the empty
    // layout and the data error text.
    page.onRefresh();
    NetHarness.idleUntil(() -> shown(ViewIds.emptyLayout));
    assertEquals(text(StringIds.dataErrorMessage), ((TextView) view(ViewIds.emptyText)).getText().toString());
  }

  @Test public void languageChangeReloadsOnce() throws Exception {
    open();
    NetHarness.idleUntil(() -> rows() == 11 && "Ask".equals(title(0)));

    // The change is made while the activity is paused, and the resume that follows must reload
    // once.
    activity.pause();
    AppSettings.getInstance().glossaryLanguage = "ru";
    AppSettings.getInstance().glossaryLanguageChanged = true;
    activity.resume();
    NetHarness.idleUntil(() -> "Аск".equals(title(0)));
    // The fragment clears the flag, so the next resume finds nothing to do.
    assertFalse(AppSettings.getInstance().glossaryLanguageChanged);
    SwipeRefreshLayout refresh = view(ViewIds.refreshLayout);
    // A second pause and resume must not start a refresh.
    activity.pause().resume();
    assertFalse(refresh.isRefreshing());
  }

  @Test public void reshownTabScrollsUpOrRefreshes() throws Exception {
    open();
    NetHarness.idleUntil(() -> rows() == 11);
    SwipeRefreshLayout refresh = view(ViewIds.refreshLayout);

    // At the top: a running refresh is left alone, otherwise the tab reloads.
    AppSettings.getInstance().glossaryLanguage = "ru";
    refresh.setRefreshing(true);
    reshowTab();
    // With a refresh running, waiting 500 ms leaves the English page in place.
    idleFor(500);
    assertEquals("Ask", title(0));
    refresh.setRefreshing(false);
    reshowTab();
    // When no refresh is running and the list is at the top, reshowing the tab starts a reload at
    // once.
    assertTrue(refresh.isRefreshing());
    NetHarness.idleUntil(() -> "Аск".equals(title(0)) && !refresh.isRefreshing());

    // Scrolled down: back to the top, no reload.
    scrolledToEnd(11);
    // Makes sure the list has actually scrolled before the tab is reshown.
    assertTrue(list.computeVerticalScrollOffset() > 0);
    // Switching back to en means a reload would show English, so the Russian title still shown
    // afterwards proves that none happened.
    AppSettings.getInstance().glossaryLanguage = "en";
    reshowTab();
    assertFalse(refresh.isRefreshing());
    idleFor(500);
    // After the wait, the list is back at offset 0.
    assertEquals(0, list.computeVerticalScrollOffset());
    assertEquals("Аск", title(0));
  }
}
