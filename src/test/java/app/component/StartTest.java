package app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import analytics.Tracker;

import android.app.Activity;
import android.content.Intent;

import com.jaldalia.forexstrategies.MainApp;
import com.jaldalia.forexstrategies.activity.AboutActivity;
import com.jaldalia.forexstrategies.activity.IntroActivity;
import com.jaldalia.forexstrategies.activity.MainActivity;
import com.jaldalia.forexstrategies.activity.SettingsActivity;
import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;
import com.jaldalia.forexstrategies.activity.VersionCheckActivity;
import com.jaldalia.forexstrategies.activity.WebActivity;

import consent.ConsentChecker;

import data.AdState;
import data.EmailStore;
import data.TokenStore;
import data.LocalSource;
import data.PurchaseState;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import harness.AppStatics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The app from the manifest builds its component once and injects itself; an activity's base
 * injects the activity from it, and the injected session objects read the stored session.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {

    @Rule public final AppStatics app = new AppStatics();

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

    @Test
    public void everyActivityGetsItsSessionFieldsInjected() throws Exception {
        Class<?>[] activities = {MainActivity.class, SettingsActivity.class, AboutActivity.class, WebActivity.class,
                StrategyInfoActivity.class, IntroActivity.class, VersionCheckActivity.class};
        List<Class<?>> injected = Arrays.asList(Tracker.class, ConsentChecker.class, AdState.class,
                PurchaseState.class, EmailStore.class, TokenStore.class);
        for (Class<?> type : activities) {
            Intent intent = new Intent().putExtra("itemId", "1").putExtra("url", "https://links.example/");
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).create().get();
            int count = 0;
            for (Field f : type.getDeclaredFields()) {
                if (!injected.contains(f.getType())) continue;
                f.setAccessible(true);
                assertNotNull(type.getSimpleName() + "." + f.getName(), f.get(activity));
                count++;
            }
            assertTrue(type.getSimpleName(), count >= 3);
        }
    }
}
