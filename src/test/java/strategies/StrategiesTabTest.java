/*
 * Runs the strategies tab of MainActivity against the stub server and checks paging, the count
 * header, the filter dialog and the language reload; one test drives StrategiesPresenter alone
 * through a recording bridge. Row 0 of the list is a header: its ACTION_LABEL shows the total and
 * its DISMISS_BUTTON opens the filter. Strategy rows follow, and a footer stands at the end while
 * more pages may come. Rows are read by laying the list out at a fixed size, and
 * NetHarness.idleUntil polls until the stub's answers have been bound.
 */
package strategies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.component.ViewIds;
import app.model.NewsEntry;
import app.model.NewsPage;
import app.ui.adapters.ReviewAdapter;
import app.utils.AppSettings;

import com.jaldalia.forexstrategies.activity.MainActivity;
import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;

import harness.AppStatics;
import harness.NetHarness;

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
import org.robolectric.shadows.ShadowDialog;

/** The strategies tab against the stub's list (stubs/data/strategies.json: 12 strategies, 5 a page). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StrategiesTabTest {
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Rule public final AppStatics app = new AppStatics();

  private static RecyclerView strategiesList(MainActivity main) {
    // The tag is the one FragmentPagerAdapter gives page 1 of the view pager.
    return main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":1")
        .requireView().findViewById(ViewIds.recyclerView);
  }

  private static View row(RecyclerView list, int position) {
    // A tall fixed layout lets rows far down the list get holders; a position that was not laid
    // out gives null.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2400);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  private static String text(View row, int id) {
    // Returns null for a missing row, so idleUntil can poll before the row exists.
    return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test public void firstPageUnderTheTotalThenATapOpensTheStrategy() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = strategiesList(main);
    // the count header over the newest strategies; a short list asks for the next pages itself
    NetHarness.idleUntil(() -> "12".equals(text(row(list, 0), ViewIds.ACTION_LABEL)));
    NetHarness.idleUntil(() -> list.getAdapter().getItemCount() == 13);
    assertEquals("Support and resistance bounce", text(row(list, 1), ViewIds.REVIEW_TITLE));
    assertEquals("M15", text(row(list, 1), ViewIds.BODY));

    row(list, 1).performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(StrategyInfoActivity.class.getName(), opened.getComponent().getClassName());
    // Row 1 is the newest strategy, which is id 12.
    assertEquals("12", opened.getStringExtra("itemId"));
    assertEquals("Support and resistance bounce",
        ((NewsEntry) opened.getSerializableExtra("strategiesItem")).getTitle());

    // The footer back while a next page is on its way; that page comes back empty and removes it.
    ReviewAdapter adapter = (ReviewAdapter) list.getAdapter();
    // Turning end-reached off brings the footer back at position 13, after the header and the 12
    // rows.
    adapter.setEndReached(false);
    List<Integer> removed = new ArrayList<>();
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onItemRangeRemoved(int start, int count) {
        removed.add(start);
      }
    });
    // An empty page ends the list: the footer at 13 is removed and the count goes back to 13.
    adapter.appendItems(new ArrayList());
    assertEquals(List.of(13), removed);
    assertEquals(13, adapter.getItemCount());
  }

  /** A reload while the last page is on its way: that page still marks the end when it answers. */
  @Test public void aPendingPageIsJudgedByItsOwnNumber() throws Exception {
    BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    // The presenter runs without the tab; the bridge turns each answer into first or next, with
    // ends added when endReached is set.
    StrategiesPresenter presenter = new StrategiesPresenter();
    presenter.attach(new StrategiesPresenterBridge() {
      @Override public void onStrategiesLoaded(NewsPage loaded, boolean append, boolean endReached) {
        answers.add((append ? "next" : "first") + (endReached ? " ends" : ""));
      }
    });
    presenter.loadFirstPage();
    // page is read by reflection; it reads 2 after the first page has answered and 3 after the
    // second.
    NetHarness.idleUntil(() -> ReflectionHelpers.<Integer>getField(presenter, "page") == 2);
    presenter.loadNextPage();
    NetHarness.idleUntil(() -> ReflectionHelpers.<Integer>getField(presenter, "page") == 3);
    answers.clear();
    // This asks for page 3, the last one (12 strategies at 5 a page leave 2 there), and then
    // reloads before that answer is handled. The page-3 answer must still report ends even though
    // the reload has reset the counter.
    presenter.loadNextPage();
    presenter.loadFirstPage();
    // Each poll waits up to 20 s. A missing answer gives null, and Set.of then throws; two equal
    // answers would also make Set.of throw.
    Set<String> both = Set.of(answers.poll(20, TimeUnit.SECONDS), answers.poll(20, TimeUnit.SECONDS));
    assertEquals(Set.of("next ends", "first"), both);
  }

  private static AlertDialog openFilter(RecyclerView list) {
    // The filter is opened from the header row's button and read back as the latest dialog.
    row(list, 0).findViewById(ViewIds.DISMISS_BUTTON).performClick();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static int checked(AlertDialog dialog, int group) {
    RadioGroup radios = dialog.findViewById(group);
    // Gives the index of the checked button within its group. With none checked the id is -1, no
    // view matches, and the index is -1.
    return radios.indexOfChild(radios.findViewById(radios.getCheckedRadioButtonId()));
  }

  @Test public void theFilterAndTheLanguageReloadTheListOnlyWhenChanged() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    RecyclerView list = strategiesList(main);
    SwipeRefreshLayout refresh = main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":1").requireView().findViewById(ViewIds.refreshLayout);
    NetHarness.idleUntil(() -> "12".equals(text(row(list, 0), ViewIds.ACTION_LABEL)));

    // Cancel, or OK with nothing changed, leaves the settings and the list alone
    AlertDialog dialog = openFilter(list);
    assertEquals(0, ((Spinner) dialog.findViewById(ViewIds.timeframeSpinner)).getSelectedItemPosition());
    ((Spinner) dialog.findViewById(ViewIds.timeframeSpinner)).setSelection(3);
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, AppSettings.getInstance().timeframeIndex);
    assertFalse(refresh.isRefreshing());

    dialog = openFilter(list);
    ((Spinner) dialog.findViewById(ViewIds.timeframeSpinner)).setSelection(7);
    // Index 7 selects D1. OK with a changed filter saves it and reloads the list.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // D1 holds strategies 8, 5 and 3: one page, so no footer
    NetHarness.idleUntil(() -> "3".equals(text(row(list, 0), ViewIds.ACTION_LABEL)));
    assertEquals(7, AppSettings.getInstance().timeframeIndex);
    // The header plus the three D1 strategies.
    assertEquals(4, list.getAdapter().getItemCount());
    assertEquals("Carry trade", text(row(list, 1), ViewIds.REVIEW_TITLE));

    dialog = openFilter(list);
    assertEquals(7, ((Spinner) dialog.findViewById(ViewIds.timeframeSpinner)).getSelectedItemPosition());
    // OK with the same filter starts no reload.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(refresh.isRefreshing());

    // a strategies language chosen in the settings reloads once, when the tab comes back
    AppSettings.getInstance().strategiesLanguage = "ru";
    AppSettings.getInstance().strategiesLanguageChanged = true;
    // The first resume sees the changed flag and reloads in the new language. The second resume
    // finds the flag cleared and does not refresh.
    controller.pause().resume();
    // The same row 1 now shows its Russian title.
    NetHarness.idleUntil(() -> "Керри-трейд".equals(text(row(list, 1), ViewIds.REVIEW_TITLE)));
    controller.pause().resume();
    assertFalse(refresh.isRefreshing());

    // the pair groups: major pairs and AUD/USD among the D1 strategies is strategy 3 only
    dialog = openFilter(list);
    assertEquals(0, checked(dialog, ViewIds.manualPairsGroup));
    ((RadioButton) ((RadioGroup) dialog.findViewById(ViewIds.manualPairsGroup)).getChildAt(4)).setChecked(true);
    ((RadioButton) ((RadioGroup) dialog.findViewById(ViewIds.currencyPairGroup)).getChildAt(1)).setChecked(true);
    // Both pair groups are saved and applied in the reload, and the header then counts 1.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    NetHarness.idleUntil(() -> "1".equals(text(row(list, 0), ViewIds.ACTION_LABEL)));
    assertEquals("Daily breakout", text(row(list, 1), ViewIds.REVIEW_TITLE));
    dialog = openFilter(list);
    // The reopened dialog shows the saved choices, not the defaults.
    assertEquals(1, checked(dialog, ViewIds.currencyPairGroup));
    assertEquals(4, checked(dialog, ViewIds.manualPairsGroup));

    // crosses with AUD/USD match nothing: the header counts 0 and no footer asks for more
    ((RadioButton) ((RadioGroup) dialog.findViewById(ViewIds.currencyPairGroup)).getChildAt(2)).setChecked(true);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    NetHarness.idleUntil(() -> "0".equals(text(row(list, 0), ViewIds.ACTION_LABEL)));
    // With the header counting 0, only the header itself is left: no strategy rows and no footer.
    assertEquals(1, list.getAdapter().getItemCount());
  }
}
