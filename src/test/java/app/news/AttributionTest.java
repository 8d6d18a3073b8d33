/*
 * Checks the path that AppsFlyer conversion data takes through the app. The listener the app gave
 * AppsFlyerLib at init turns the data into an attribution query string, logs it, keeps it in
 * AppsFlyerHelper and appends it to the link opened from the navigation drawer's register item.
 * The test also checks that an anonymize flag saved in preferences makes init disable device
 * tracking. Reflection reaches into AppsFlyerLib both to reset its singleton and to fetch the
 * registered listener.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.component.ViewIds;
import app.utils.PrefStore;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.android.material.navigation.NavigationView;
import com.jaldalia.forexstrategies.activity.MainActivity;

import harness.AppStatics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** AppsFlyer conversion data handed to the listener the app registered, then carried by the register link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AttributionTest {
    /** AppsFlyer's instance outlives the Application and keeps the first listener: a fresh one per app. */
    @Before public void freshApp() throws Exception {
        // Every static field of the implementation's own type gets a new instance from its public
        // no-argument constructor, and only then does AppStatics.freshApp run.
        Class<?> impl = AppsFlyerLib.getInstance().getClass();
        for (Field field : impl.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == impl) {
                field.setAccessible(true);
                field.set(null, impl.getConstructor().newInstance());
            }
        }
        AppStatics.freshApp();
    }

    @After public void resetApp() throws Exception {
        // Anonymization switched on by the test is switched off again, so it does not carry over
        // to other tests through the library's state.
        AppsFlyerLib.getInstance().anonymizeUser(false);
        AppStatics.reset();
    }

    /** The conversion listener AppsFlyerLib holds since AppsFlyerHelper gave it to init. */
    private static AppsFlyerConversionListener registeredListener() throws IllegalAccessException {
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        for (Field field : lib.getClass().getDeclaredFields()) {
            // Returns the first field typed as the conversion listener; if there is none, the app
            // registered no listener.
            if (field.getType() == AppsFlyerConversionListener.class) {
                field.setAccessible(true);
                return (AppsFlyerConversionListener) field.get(lib);
            }
        }
        throw new AssertionError("no conversion listener registered");
    }

    @Test public void conversionDataBecomesTheAttributionTheRegisterLinkCarries() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // LinkedHashMap keeps insertion order, which the expected string follows.
        Map<String, Object> conversion = new LinkedHashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("media_source", "Google Ads");
        conversion.put("deep_link_value", "strategy-42");
        conversion.put("is_first_launch", true);
        conversion.put("campaign", "spring sale");
        // The data is fed straight into the registered listener, as a successful conversion
        // callback would deliver it.
        registeredListener().onConversionDataSuccess(conversion);

        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(app);
        // Worked example: af_status, media_source and campaign are kept in input order with spaces
        // turned into underscores, deep_link_value and is_first_launch are left out, and
        // appsflyer_id and app_source=strategies are appended.
        String expected = "af_status=Non-organic&media_source=Google_Ads&campaign=spring_sale&appsflyer_id="
                + uid + "&app_source=strategies";
        // The same string must also appear in a log message after the attribution prefix.
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.equals("** [APPS FLYER ATTRIBUTION]: " + expected)));
        assertEquals(expected, AppsFlyerHelper.getAttributionExtra());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(ViewIds.nav_view)).getMenu()
                .performIdentifierAction(ViewIds.nav_register, 0);
        // Accepting the dialog opens the link.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.buttonAccept).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is the register address with the attribution string as its query.
        assertEquals("https://links.example/register?" + expected, link.getDataString());

        // Checked as off first, so the change to on below comes from init.
        assertFalse(AppsFlyerProperties.getInstance().getBoolean(AppsFlyerProperties.DEVICE_TRACKING_DISABLED, false));
        PrefStore prefs = new PrefStore(app);
        // The flag is saved as the string "true" before init runs.
        prefs.put("APPSFLYER_ANONYMIZE_USER", "true");
        prefs.apply();
        // init is called again with an empty listener, and this time it reads the saved flag.
        AppsFlyerHelper.init(app, data -> { });
        assertTrue(AppsFlyerProperties.getInstance().getBoolean(AppsFlyerProperties.DEVICE_TRACKING_DISABLED, false));
    }
}
