/*
 * Builds each listed activity under Robolectric up to onCreate and checks, by reflection, the
 * fields it declares itself whose type is one of six session classes. Each such field must be
 * non-null after create, and every activity needs at least three of them. Inherited fields and
 * subtypes of the listed classes are not counted, because the match is by exact declared type.
 */
package app.component;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import analytics.Tracker;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Every activity's base injects the activity's session fields from the app's component. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {

    @Rule public final AppStatics app = new AppStatics();

    @Test
    public void everyActivityGetsItsSessionFieldsInjected() throws Exception {
        Class<?>[] activities = {MainActivity.class, SettingsActivity.class, AboutActivity.class, WebActivity.class,
                StrategyInfoActivity.class, IntroActivity.class, VersionCheckActivity.class};
        List<Class<?>> injected = Arrays.asList(Tracker.class, ConsentChecker.class, AdState.class,
                PurchaseState.class, EmailStore.class, TokenStore.class);
        for (Class<?> type : activities) {
            // One intent carrying both an item id and a URL serves every activity, so none is
            // created without either extra.
            Intent intent = new Intent().putExtra("itemId", "1").putExtra("url", "https://links.example/");
            // create() runs only onCreate, so the fields must already be set by the end of it.
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).create().get();
            int count = 0;
            for (Field f : type.getDeclaredFields()) {
                if (!injected.contains(f.getType())) continue;
                f.setAccessible(true);
                // The failure message names the class and the field as ClassName.fieldName.
                assertNotNull(type.getSimpleName() + "." + f.getName(), f.get(activity));
                count++;
            }
            // Requires at least three matching fields, so an activity that declares fewer fails
            // even when all the fields it has are set.
            assertTrue(type.getSimpleName(), count >= 3);
        }
    }
}
