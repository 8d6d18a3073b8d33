package app.glossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.contract.GlossaryListView;
import app.model.ShortNewsPage;
import app.utils.AppSettings;
import harness.AppStatics;
import harness.NetHarness;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The glossary presenter and controller against the stub's glossary (stubs/data/glossary.json). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GlossaryStubTest {
  /** Records what the controller hands to the list screen. */
  static class Screen implements GlossaryListView {
    final List<ShortNewsPage> pages = new ArrayList<>();
    final List<Boolean> appended = new ArrayList<>();
    boolean endReached;

    @Override public void displayMessage(int messageId) { throw new AssertionError("message " + messageId); }
    @Override public void setEndReached(boolean endReached) { this.endReached = endReached; }
    @Override public void appendItems(ShortNewsPage page) { pages.add(page); appended.add(true); }
    @Override public void updateItems(ShortNewsPage page) { pages.add(page); appended.add(false); }
  }

  private final Screen screen = new Screen();
  private final GlossaryListController controller = new GlossaryListController();

  @BeforeClass public static void startStub() throws Exception {
    NetHarness.ensureStub();
  }

  @Rule public final AppStatics app = new AppStatics();

  private void open(String language) {
    AppSettings.getInstance().glossaryLanguage = language;
    GlossaryListPresenter presenter = new GlossaryListPresenter();
    controller.setView(screen);
    controller.setPresenter(presenter);
    presenter.attach(controller);
  }

  @Test public void firstPageThenNextPages() throws Exception {
    open("en");
    controller.load();
    NetHarness.idleUntil(() -> screen.pages.size() == 1);
    assertEquals(10, screen.pages.get(0).getItems().size());
    assertEquals("Ask", screen.pages.get(0).getItems().get(0).getTitle());
    assertEquals(23, screen.pages.get(0).getTotal());
    assertFalse(screen.appended.get(0));
    assertFalse(screen.endReached);

    controller.loadNextPage();
    NetHarness.idleUntil(() -> screen.pages.size() == 2);
    assertEquals("Leverage", screen.pages.get(1).getItems().get(0).getTitle());
    assertTrue(screen.appended.get(1));
    assertFalse(screen.endReached);

    controller.loadNextPage();
    NetHarness.idleUntil(() -> screen.pages.size() == 3);
    assertEquals(3, screen.pages.get(2).getItems().size());
    assertTrue(screen.endReached);
  }

  @Test public void queryInRussian() throws Exception {
    open("ru");
    controller.setQuery("лот");
    controller.load();
    NetHarness.idleUntil(() -> screen.pages.size() == 1);
    assertEquals(1, screen.pages.get(0).getItems().size());
    assertEquals("Лот", screen.pages.get(0).getItems().get(0).getTitle());
    assertTrue(screen.endReached);
  }
}
