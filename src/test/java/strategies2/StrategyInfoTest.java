/*
 * Drives StrategyInfoActivity end to end under Robolectric against a local stub server that the
 * JVM's proxy properties route to. Each test opens the screen with an itemId extra, then pumps the
 * paused main looper with NetHarness.idleUntil until a layout becomes visible, and finally reads
 * views by id. The loading, error and content states are told apart only by which layout is
 * visible. The stub keeps votes for its whole life, so each test gets its own random device id.
 */
package strategies2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.component.DrawableIds;
import app.component.StringIds;
import app.component.ViewIds;
import app.utils.AppSettings;

import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;

import harness.AppStatics;
import harness.NetHarness;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The strategy screen as StrategyInfoActivity wires it, against the stub (stubs/data/strategies.json). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StrategyInfoTest {
  /**
   * Runs once per class. ensureStub returns at once when this class loader already has a stub, so
   * later test classes reuse the same one.
   */
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Before public void freshApp() throws Exception {
    AppStatics.freshApp();
    // The stub stores one vote per strategy and device for as long as it runs. A fixed id would
    // let an earlier test's vote lock the rating bar here.
    AppSettings.getInstance().deviceId = "test-" + UUID.randomUUID();
  }

  @After public void resetApp() throws Exception {
    AppStatics.reset();
  }

  /**
   * setup() takes the activity through create, start, resume and visible. A null id leaves the
   * itemId extra out, which the error test uses to check that the screen closes.
   */
  private static StrategyInfoActivity open(String id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyInfoActivity.class);
    if (id != null) intent.putExtra("itemId", id);
    return Robolectric.buildActivity(StrategyInfoActivity.class, intent).setup().get();
  }

  private static boolean shown(StrategyInfoActivity info, int id) {
    // A missing id gives a NullPointerException, which fails the test rather than reading as
    // hidden.
    return info.findViewById(id).getVisibility() == View.VISIBLE;
  }

  private static String text(StrategyInfoActivity info, int id) {
    return ((TextView) info.findViewById(id)).getText().toString();
  }

  private static String string(int id) {
    // Resolves the app's own strings, so the assertions follow whatever text the app uses.
    return RuntimeEnvironment.getApplication().getString(id);
  }

  /** The built content's texts in order (bullet items as "• text"), their sizes, and its images. */
  private static void collect(View view, List<String> texts, List<Float> sizes, List<ImageView> images) {
    // Views that are neither text, image nor group are skipped without a trace.
    if (view instanceof TextView) {
      // A text inside a horizontal LinearLayout is taken to be a bullet row's item. The cast
      // throws ClassCastException if any text's parent is not a LinearLayout.
      boolean bullet = ((LinearLayout) view.getParent()).getOrientation() == LinearLayout.HORIZONTAL;
      texts.add((bullet ? "• " : "") + ((TextView) view).getText());
      sizes.add(((TextView) view).getTextSize());
    } else if (view instanceof ImageView) {
      images.add((ImageView) view);
    } else if (view instanceof ViewGroup) {
      // Walks depth first in child order, so the texts come out in on-screen order.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts, sizes, images);
      }
    }
  }

  @Test public void theStrategyShowsAfterLoadingInTheStoredFontSize() throws Exception {
    // This is set before the screen opens, because every text of the built content is expected at
    // this size.
    AppSettings.getInstance().fontSize = "20";
    StrategyInfoActivity info = open("5");
    // setup() only starts the request. Its answer is posted to the paused main looper, which
    // idleUntil drains.
    NetHarness.idleUntil(() -> shown(info, ViewIds.content_scroll));
    assertFalse(shown(info, ViewIds.loading_layout));
    assertEquals("Fibonacci retracement", text(info, ViewIds.title_text));
    assertEquals("H4", text(info, ViewIds.summary_text));
    // Compared with zero tolerance. The stub averages the strategy's stored votes and sends the
    // result with one decimal.
    assertEquals(2.5f, ((RatingBar) info.findViewById(ViewIds.rating_bar)).getRating(), 0f);

    List<String> texts = new ArrayList<>();
    List<Float> sizes = new ArrayList<>();
    List<ImageView> images = new ArrayList<>();
    collect(info.findViewById(ViewIds.content_container), texts, sizes, images);
    // Only the first four texts are compared: the intro paragraph, then three bullet rows that
    // collect marks with "• ".
    assertEquals(List.of("Join the trend at a Fibonacci level of the last swing.",
        "• Draw the grid from swing low to swing high", "• Wait for price at 50 or 61.8 per cent",
        "• Enter on a reversal candle"), texts.subList(0, 4));
    // getTextSize is in pixels. At Robolectric's default mdpi density one scaled pixel is one
    // pixel, so the stored "20" reads back as 20f.
    for (float size : sizes) assertEquals(20f, size, 0f);
    assertEquals(1, images.size());
    // the chart from the stub, not the placeholder; Picasso batches its answers on the (paused) clock
    NetHarness.idleUntil(() -> {
      // Moves the paused clock on 100 ms per round so that delayed posts run. The idle() call
      // inside idleUntil runs only tasks that are already due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // A drawable still created from the placeholder resource means the downloaded chart has not
      // replaced it yet.
      return images.get(0).getDrawable() != null
          && shadowOf(images.get(0).getDrawable()).getCreatedFromResId() != DrawableIds.image_placeholder;
    });
  }

  @Test public void errorsShowTheRequestErrorRetryLoadsAndNoIdCloses() throws Exception {
    // Id 99 is not in the stub data, so the stub answers 404, which the screen shows as the
    // generic request error.
    StrategyInfoActivity unknown = open("99");
    NetHarness.idleUntil(() -> shown(unknown, ViewIds.error_layout));
    assertEquals(string(StringIds.request_error), text(unknown, ViewIds.error_text));

    // the first request finds no route to the server, the retry does
    String port = System.getProperty("https.proxyPort");
    // Binding port 0 and closing the socket at once leaves a port that nothing listens on, so
    // connections through it are refused.
    try (ServerSocket closed = new ServerSocket(0)) {
      System.setProperty("https.proxyPort", Integer.toString(closed.getLocalPort()));
    }
    StrategyInfoActivity info;
    try {
      info = open("5");
      NetHarness.idleUntil(() -> shown(info, ViewIds.error_layout));
    } finally {
      // Restored in finally so that a failed wait cannot cut every later test off from the stub.
      // setProperty throws NullPointerException if port is null.
      System.setProperty("https.proxyPort", port);
    }
    info.findViewById(ViewIds.retry_button).performClick();
    // Checked before any idling, because the click alone switches to the loading layout.
    assertTrue(shown(info, ViewIds.loading_layout));
    NetHarness.idleUntil(() -> shown(info, ViewIds.content_scroll));
    assertEquals("Fibonacci retracement", text(info, ViewIds.title_text));

    // Without an itemId extra the activity finishes during setup.
    assertTrue(open(null).isFinishing());
  }

  private static void rateOneStar(StrategyInfoActivity info) {
    RatingBar bar = info.findViewById(ViewIds.user_rating_bar);
    // One D-pad right press raises the bar by one key step through the same key path a user takes.
    bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
  }

  @Test public void aRatingIsTakenOnceAndShownLockedAfterwards() throws Exception {
    StrategyInfoActivity first = open("6");
    StrategyInfoActivity second = open("6");
    // Both screens load before either one votes, so the second still shows an open bar after the
    // first has voted.
    NetHarness.idleUntil(() -> shown(first, ViewIds.content_scroll) && shown(second, ViewIds.content_scroll));
    RatingBar firstBar = first.findViewById(ViewIds.user_rating_bar);
    RatingBar secondBar = second.findViewById(ViewIds.user_rating_bar);
    assertFalse(firstBar.isIndicator());

    rateOneStar(first);
    // The bar locks on the tap itself, before the server answers.
    assertTrue(firstBar.isIndicator());
    NetHarness.idleUntil(() -> string(StringIds.rated_status).equals(text(first, ViewIds.rating_status_text)));
    assertEquals(string(StringIds.rating_saved), ShadowToast.getTextOfLatestToast());
    assertTrue(firstBar.isIndicator());
    // Kept to compare with the value shown when the screen is reopened.
    float rating = firstBar.getRating();
    assertTrue(rating > 0f);

    // the same device again: the stub refuses, the bar opens again
    rateOneStar(second);
    assertTrue(secondBar.isIndicator());
    // The bar locks while the request runs and unlocks once the refusal arrives.
    NetHarness.idleUntil(() -> !secondBar.isIndicator());
    assertEquals(string(StringIds.request_error), ShadowToast.getTextOfLatestToast());
    assertFalse(string(StringIds.rated_status).equals(text(second, ViewIds.rating_status_text)));

    // The stub now reports this device's vote, so a fresh screen shows it locked with the stored
    // value.
    StrategyInfoActivity again = open("6");
    NetHarness.idleUntil(() -> shown(again, ViewIds.content_scroll));
    RatingBar againBar = again.findViewById(ViewIds.user_rating_bar);
    assertTrue(againBar.isIndicator());
    assertEquals(rating, againBar.getRating(), 0f);
    assertEquals(string(StringIds.rated_status), text(again, ViewIds.rating_status_text));
  }
}
