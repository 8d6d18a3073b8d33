package app.glossary;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.component.ViewIds;
import app.utils.AppSettings;

import com.jaldalia.forexstrategies.activity.MainActivity;

import harness.AppStatics;
import harness.NetHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The glossary tab lists the stub's entries and reloads in the language chosen in the settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GlossaryTabTest {
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Before public void freshApp() throws Exception {
    AppStatics.freshApp();
  }

  @After public void resetApp() throws Exception {
    AppStatics.reset();
  }

  private static String firstTitle(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
    return holder == null ? null : ((TextView) holder.itemView.findViewById(ViewIds.ITEM_TITLE)).getText().toString();
  }

  @Test public void entriesThenReloadInTheNewLanguage() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    RecyclerView list = controller.get().getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + ViewIds.view_pager + ":2")
        .requireView().findViewById(ViewIds.recyclerView);
    NetHarness.idleUntil(() -> "Ask".equals(firstTitle(list)));

    controller.pause();
    AppSettings.getInstance().glossaryLanguage = "ru";
    AppSettings.getInstance().glossaryLanguageChanged = true;
    controller.resume();
    NetHarness.idleUntil(() -> "Аск".equals(firstTitle(list)));
    assertFalse(AppSettings.getInstance().glossaryLanguageChanged);
  }
}
