package app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import analytics.Tracker;

import com.jaldalia.forexstrategies.MainApp;
import com.jaldalia.forexstrategies.activity.SettingsActivity;

import consent.ConsentChecker;

import data.AdState;
import data.LocalSource;
import data.PurchaseState;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app from the manifest builds its component once and injects itself; an activity's base
 * injects the activity from it, and the injected session objects read the stored session.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void appBuildsTheGraphAndInjectsSettings() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertTrue(app.g() instanceof AppSingletonComponent);
        assertSame(app.g(), app.g());
        assertNotNull(app.getAnalytics());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Tracker tracker = (Tracker) field(settings, "screenTracker");
        assertSame(app.getAnalytics(), tracker);
        assertEquals(Arrays.asList("/strategies/settings/"), tracker.getScreens());
        PurchaseState purchase = (PurchaseState) field(settings, "premiumCheck");
        ConsentChecker trial = (ConsentChecker) field(settings, "networkMonitor");
        AdState session = (AdState) field(settings, "adsManager");
        assertFalse(purchase.isPurchased());
        assertFalse(trial.isTrial());

        // A signed-in trial account is seen through the injected checker until the session is cleared.
        new LocalSource(app).saveSession("trial@example.com", "token-1", true);
        assertTrue(trial.isTrial());
        session.clear();
        assertFalse(trial.isTrial());
        assertFalse(new LocalSource(app).hasSession());
    }
}
