/*
 * Runs MainActivity's integrity check under Robolectric, with a shadow of
 * IntegrityManagerFactory.createStandard in place of the Play service. openMain sets the token
 * that the shadow will hand out, then launches the activity. The check's outcome is read from the
 * app's default SharedPreferences under INTEGRITY_API_USER_CHECK. NetHarness.idleUntil polls for
 * that key because the token is verified against the stub server, which is started once per class.
 * Each test starts from a fresh app with the counter at zero, so counts compare only across
 * launches within one test.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityToken;
import com.jaldalia.forexstrategies.activity.MainActivity;

import harness.AppStatics;
import harness.NetHarness;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** MainActivity's integrity check: Play Integrity's answer is stood in for, the rest runs against the stub. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = IntegrityCheckTest.PlayIntegrity.class)
public class IntegrityCheckTest {
    /**
     * The first test shows the check treats this token as passing; it is never changed.
     */
    static final String GOOD = "eyJhbGciOiJBMjU2S1ciLCJlbmMiOiJBMjU2R0NNIn0.a2V5.aXY.Y2lwaGVy.dGFn";

    /** Stands in for the Play service: the token it issues (none when null); counts the checks. */
    @Implements(IntegrityManagerFactory.class)
    public static class PlayIntegrity {
        /**
         * Read by the provider each time a token is requested, so its value at the moment of
         * openMain decides what that launch gets; null makes the request fail.
         */
        static volatile String token;
        /**
         * Incremented on every createStandard call, so it counts how many launches started a
         * check; freshApp zeroes it.
         */
        static final AtomicInteger checks = new AtomicInteger();

        @Implementation
        protected static StandardIntegrityManager createStandard(Context context) {
            checks.incrementAndGet();
            // Each request answers from the current token: null gives a failed task carrying
            // IllegalStateException, anything else a successful token.
            StandardIntegrityManager.StandardIntegrityTokenProvider provider = request -> token == null
                    ? Tasks.forException(new IllegalStateException("no token"))
                    : Tasks.forResult(new StandardIntegrityToken() {
                        // Captured when the token is issued, so a later openMain with a different
                        // token does not change one already handed out.
                        final String issued = token;
                        @Override public String token() { return issued; }
                        @Override public Task<Integer> showDialog(Activity activity, int code) { return null; }
                    });
            // The manager resolves at once with the provider, so the check never waits for a
            // warm-up.
            return request -> Tasks.forResult(provider);
        }
    }

    @BeforeClass public static void startStub() throws Exception {
        NetHarness.ensureStub();
    }

    @Before public void freshApp() throws Exception {
        // Zeroed before the app starts, so a check begun during startup is still counted.
        PlayIntegrity.checks.set(0);
        AppStatics.freshApp();
    }

    @After public void resetApp() throws Exception {
        AppStatics.reset();
    }

    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // Package name plus "_preferences" is the file Android's default preferences use, which is
        // where the check's result is stored.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static void openMain(String token) {
        PlayIntegrity.token = token;
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * A rejected token stores false and still counts as one check. The second launch checks again,
     * giving a count of 2, and stores true. The third launch starts no check, so the count stays
     * 2. The 300 ms sleep only shows that no check began within that window.
     */
    @Test public void rejectedTokenIsCheckedAgainUntilPassedThenSkipped() throws Exception {
        openMain("not-an-integrity-token");
        NetHarness.idleUntil(() -> prefs().contains("INTEGRITY_API_USER_CHECK"));
        assertFalse(prefs().getBoolean("INTEGRITY_API_USER_CHECK", true));

        openMain(GOOD);
        NetHarness.idleUntil(() -> prefs().getBoolean("INTEGRITY_API_USER_CHECK", false));
        assertEquals(2, PlayIntegrity.checks.get());

        openMain(GOOD);
        Thread.sleep(300);
        assertEquals(2, PlayIntegrity.checks.get());
    }

    /**
     * When no token is issued the provider's task fails, and false is stored rather than the key
     * being left absent.
     */
    @Test public void noTokenFromPlayStoresFalse() throws Exception {
        openMain(null);
        NetHarness.idleUntil(() -> prefs().contains("INTEGRITY_API_USER_CHECK"));
        assertFalse(prefs().getBoolean("INTEGRITY_API_USER_CHECK", true));
    }
}
