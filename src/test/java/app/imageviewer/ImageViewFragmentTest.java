/*
 * Opens a strategy screen for item 8 from the stub, waits for its content to show a chart image,
 * and taps the image. The tap must add an ImageViewFragment tagged "ImageViewFragment" into the
 * image container over the strategy. The first back press removes the fragment and keeps the
 * activity open, and the second back press finishes the activity.
 */
package app.imageviewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.component.ViewIds;

import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;
import com.jaldalia.forexstrategies.code.views.AdjustableImageView;

import harness.AppStatics;
import harness.NetHarness;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A tap on a strategy's chart opens it over the strategy; back closes it, and back again leaves. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ImageViewFragmentTest {
  /**
   * One stub serves the whole class, and it starts before any activity is built.
   */
  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Rule public final AppStatics app = new AppStatics();

  /**
   * Depth-first search of the view tree that returns the first AdjustableImageView, or null when
   * none exists yet.
   */
  private static View findImage(View view) {
    if (view instanceof AdjustableImageView) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = findImage(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test public void theChartOpensOverTheStrategyAndBackClosesIt() throws Exception {
    Intent open = new Intent(RuntimeEnvironment.getApplication(), StrategyInfoActivity.class).putExtra("itemId", "8");
    // setup() runs the full lifecycle and leaves the activity resumed and visible.
    StrategyInfoActivity info = Robolectric.buildActivity(StrategyInfoActivity.class, open).setup().get();
    View content = info.findViewById(ViewIds.content_container);
    // The content loads from the stub asynchronously, so the test waits until an image view
    // exists.
    NetHarness.idleUntil(() -> findImage(content) != null);

    findImage(content).performClick();
    // Fragment transactions run on the main looper, so the looper is idled before the fragment is
    // looked up.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    Fragment image = info.getSupportFragmentManager().findFragmentByTag("ImageViewFragment");
    assertNotNull(image);
    assertTrue(image instanceof ImageViewFragment);
    // Identity check: the fragment's root view sits directly in the image container.
    assertTrue(image.requireView().getParent() == info.findViewById(ViewIds.imageContainer));

    info.getOnBackPressedDispatcher().onBackPressed();
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    assertNull(info.getSupportFragmentManager().findFragmentByTag("ImageViewFragment"));
    // Back pops only the image fragment, and the activity stays open.
    assertFalse(info.isFinishing());

    info.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(info.isFinishing());
  }
}
