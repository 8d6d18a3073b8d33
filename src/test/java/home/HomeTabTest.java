package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A strategy marked as favourite shows on the home tab when the main screen comes back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeTabTest {
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Before public void freshApp() throws Exception {
    AppStatics.freshApp();
  }

  @After public void resetApp() throws Exception {
    AppStatics.reset();
  }

  private static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  @Test public void aFavouriteShowsOnHomeAndOpensItsStrategy() throws Exception {
    ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = mainController.get();
    RecyclerView list = main.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":0")
        .requireView().findViewById(ViewIds.recyclerView);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, list.getAdapter().getItemCount());
    mainController.pause();

    NewsEntry entry = new NewsEntry("8", "Carry trade", "D1", "2024-05-16",
        "https://static.backend.example/images/strategy-8.png");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), StrategyInfoActivity.class)
        .putExtra("itemId", entry.getId()).putExtra("strategiesItem", entry);
    ActivityController<StrategyInfoActivity> info = Robolectric.buildActivity(StrategyInfoActivity.class, open).setup();
    shadowOf(info.get()).clickMenuItem(ViewIds.favoriteAction);
    assertTrue(AppSettings.getInstance().favoritesChanged);
    info.pause().stop().destroy();

    mainController.resume();
    NetHarness.idleUntil(() -> row(list, 0) != null);
    assertEquals(false, AppSettings.getInstance().favoritesChanged);
    assertEquals("Carry trade", ((TextView) row(list, 0).findViewById(ViewIds.REVIEW_TITLE)).getText().toString());
    assertEquals("D1", ((TextView) row(list, 0).findViewById(ViewIds.BODY)).getText().toString());

    row(list, 0).performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(StrategyInfoActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("8", opened.getStringExtra("itemId"));
    assertEquals("Carry trade", ((NewsEntry) opened.getSerializableExtra("strategiesItem")).getTitle());
  }
}
