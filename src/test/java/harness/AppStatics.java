/*
 * Clears app-wide statics before and after each test, either as a JUnit rule or through its two
 * public static methods. before runs freshApp and after runs reset, so the Picasso singleton is
 * cleared only on the way in. The fields are private and reached by reflection. A renamed field
 * makes the test fail with NoSuchFieldException rather than pass silently.
 */
package harness;

import androidx.lifecycle.ViewModelProvider;
import app.utils.AppInfo;
import app.utils.AppSettings;
import com.squareup.picasso.Picasso;
import java.lang.reflect.Field;
import java.util.Collections;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric builds a new Application per test in one class loader; statics the app sets once
 * (Picasso's singleton, set in MainApp.onCreate; the AndroidViewModelFactory holding the old app) outlive it. A test class marked
 * {@code @LazyApplication(LazyLoad.ON)} holds this rule ({@code @Rule public final AppStatics app = new AppStatics();}),
 * or calls {@link #freshApp()} in {@code @Before} and {@link #reset()} in {@code @After}.
 */
public final class AppStatics extends ExternalResource {
  @Override
  protected void before() throws Throwable {
    freshApp();
  }

  @Override
  protected void after() {
    try {
      reset();
    } catch (ReflectiveOperationException e) {
      // after() cannot throw checked exceptions, so a reflection failure is rethrown unchecked and
      // still fails the test.
      throw new IllegalStateException(e);
    }
  }

  public static void reset() throws ReflectiveOperationException {
    // With the factory's static instance gone, the next request builds a factory around the new
    // Application rather than the old one.
    Field viewModels = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
    viewModels.setAccessible(true);
    viewModels.set(null, null);
    // Cleared so that the settings object one test changed, including flags such as
    // favoritesChanged, is not handed to the next test.
    Field settings = AppSettings.class.getDeclaredField("instance");
    settings.setAccessible(true);
    settings.set(null, null);
    // The About data as before the app's start loads it
    Object[][] about = {{"links", Collections.emptyList()}, {"copyright", ""}, {"cache", null}};
    // Each entry pairs a static field of AppInfo with the value it is set back to.
    for (Object[] entry : about) {
      Field f = AppInfo.class.getDeclaredField((String) entry[0]);
      f.setAccessible(true);
      f.set(null, entry[1]);
    }
  }

  /** Clears the statics, then lets Robolectric create the app from the manifest. */
  public static void freshApp() throws ReflectiveOperationException {
    reset();
    // Picasso's is cleared only here: a frame that the last test's late answers post can still run
    // in this test's setup, before the new app, and bind an image through it.
    Field singleton = Picasso.class.getDeclaredField("singleton");
    singleton.setAccessible(true);
    singleton.set(null, null);
    // With LazyApplication on, this call is what creates the Application, so creation happens
    // after every static above has been cleared.
    RuntimeEnvironment.getApplication();
  }

}
