package strategies2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.ArticleDetail;
import app.model.ContentItem;
import app.utils.AppSettings;
import contract.StrategyView;
import harness.AppStatics;
import harness.NetHarness;
import java.util.UUID;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A strategy's info and rating through the app's presenter and interactor against the stub. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StrategyStubTest {
  /** Records what the presenter shows. */
  static class Screen implements StrategyView {
    ArticleDetail info;
    Float saved;
    boolean failed;

    @Override public void showInfo(ArticleDetail detail) { info = detail; }
    @Override public void showError(int errorRes) { throw new AssertionError("error " + errorRes); }
    @Override public void showRatingSaved(float rating) { saved = rating; }
    @Override public void showRatingFailed() { failed = true; }
  }

  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Rule public final AppStatics app = new AppStatics();

  @Test public void infoThenRatingThenRatedInfo() throws Exception {
    AppSettings.getInstance().deviceId = "test-" + UUID.randomUUID();
    Screen screen = new Screen();
    StrategyDetailPresenter presenter = new StrategyDetailPresenter();
    StrategyRatingPresenter interactor = new StrategyRatingPresenter(8);
    presenter.setView(screen);
    presenter.setInteractor(interactor);
    interactor.setOutput(presenter);

    presenter.loadData();
    NetHarness.idleUntil(() -> screen.info != null);
    assertEquals("Carry trade", screen.info.getTitle());
    assertEquals("D1", screen.info.getSummary());
    assertEquals("0", screen.info.getUserRated());
    boolean image = false;
    for (ContentItem item : screen.info.getContent()) {
      image |= item.getType().equals("img")
          && item.getValue().equals("https://static.backend.example/images/chart-8.png");
    }
    assertTrue(image);

    presenter.rate(3f);
    NetHarness.idleUntil(() -> screen.saved != null);
    assertEquals(3f, screen.saved, 0f);

    screen.info = null;
    presenter.loadData();
    NetHarness.idleUntil(() -> screen.info != null);
    assertEquals("1", screen.info.getUserRated());
    assertEquals("3.0", screen.info.getUserRating());

    presenter.rate(5f); // one vote per device
    NetHarness.idleUntil(() -> screen.failed);
  }
}
