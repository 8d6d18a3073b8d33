package strategies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.component.ViewIds;
import app.model.NewsEntry;
import app.utils.AppSettings;

import com.jaldalia.forexstrategies.activity.MainActivity;
import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;

import harness.AppStatics;
import harness.NetHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The strategies tab against the stub's list (stubs/data/strategies.json: 12 strategies, 5 a page). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StrategiesTabTest {
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Before public void freshApp() throws Exception {
    AppStatics.freshApp();
  }

  @After public void resetApp() throws Exception {
    AppStatics.reset();
  }

  private static RecyclerView strategiesList(MainActivity main) {
    return main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":1")
        .requireView().findViewById(ViewIds.recyclerView);
  }

  private static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2400);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  private static String text(View row, int id) {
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
    assertEquals("12", opened.getStringExtra("itemId"));
    assertEquals("Support and resistance bounce",
        ((NewsEntry) opened.getSerializableExtra("strategiesItem")).getTitle());
  }

  @Test public void aTimeframeChosenInTheFilterReloadsTheList() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = strategiesList(main);
    NetHarness.idleUntil(() -> "12".equals(text(row(list, 0), ViewIds.ACTION_LABEL)));

    row(list, 0).findViewById(ViewIds.DISMISS_BUTTON).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((Spinner) dialog.findViewById(ViewIds.timeframeSpinner)).setSelection(7);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // D1 holds strategies 8, 5 and 3: one page, so no footer
    NetHarness.idleUntil(() -> "3".equals(text(row(list, 0), ViewIds.ACTION_LABEL)));
    assertEquals(7, AppSettings.getInstance().timeframeIndex);
    assertEquals(4, list.getAdapter().getItemCount());
    assertEquals("Carry trade", text(row(list, 1), ViewIds.REVIEW_TITLE));
  }
}
