/*
 * Robolectric tests of AuthActivity's sign-in through a VIEW link carrying an email and a token.
 * The activity checks them with the stub server. On success it stores the session in LocalSource
 * and starts MainActivity; when refused it starts VersionCheckActivity; when the connection is
 * lost it shows a retry view. The AppStatics rule gives every test a fresh app. A splash pre-draw
 * listener holds back drawing while a check is pending, and splashKept reports whether it is doing
 * so.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.auth.AuthFragment;
import app.component.AnimIds;
import app.component.ViewIds;

import data.LocalSource;

import harness.AppStatics;
import harness.NetHarness;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in by a token link against the stub's auth server, the stored session and its use by the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AuthActivityTest {
    /**
     * The first test shows the stub accepts this link's token.
     */
    private static final String TRADER = "postrategies://auth?email=trader@mail.example&token=a7f3c9e1d2b84f60";

    @BeforeClass
    public static void stub() throws Exception {
        NetHarness.ensureStub();
    }

    /**
     * The rule rebuilds the app before each test and resets it after.
     */
    @Rule public final AppStatics app = new AppStatics();

    private static ActivityController<AuthActivity> open(String link) {
        return Robolectric.buildActivity(AuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    /**
     * Polls because the start follows the server's answer on another thread, then consumes the
     * intent.
     */
    private static Intent nextStarted(AuthActivity auth) throws Exception {
        NetHarness.idleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        return shadowOf(auth).getNextStartedActivity();
    }

    private static void drainStarted(android.app.Activity activity) {
        // Empties the queue so the next intent read is the one the action under test starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    /** The splash's pre-draw listener cancels drawing while its condition holds. */
    private static boolean splashKept(AuthActivity auth) {
        // dispatchOnPreDraw returns true when a listener cancels the draw, here meaning the splash
        // is still held.
        return auth.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
    }

    private static View failure(AuthActivity auth) {
        // Child 1 of the fragment's root view is the failure view; its own child 1 is the retry
        // button clicked below.
        return ((ViewGroup) auth.getSupportFragmentManager().findFragmentById(ViewIds.container).getView()).getChildAt(1);
    }

    @Test
    public void tokenLinkSignsInAndMainUsesTheSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AuthActivity auth = open(TRADER).get();
        // MainActivity is started for a result with an options bundle, which carries the enter and
        // exit animations checked below.
        NetHarness.idleUntil(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult main = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
        // Exactly these two flags, so the sign-in screen leaves no back stack behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.intent.getFlags());
        assertEquals(AnimIds.enter, main.options.getInt("android:activity.animEnterRes"));
        assertEquals(AnimIds.exit, main.options.getInt("android:activity.animExitRes"));
        assertTrue(auth.isFinishing());
        // Once the link is consumed, the intent no longer holds the link or its extras.
        assertNull(auth.getIntent().getData());
        assertTrue(auth.getIntent().getExtras() == null || auth.getIntent().getExtras().isEmpty());
        LocalSource session = new LocalSource(app);
        assertEquals("trader@mail.example", session.getEmail());
        assertEquals("a7f3c9e1d2b84f60", session.getToken());
        assertFalse(session.isTrial());

        // The main screen opens a sister app with the stored email and token.
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, main.intent).setup().get();
        assertFalse(signedIn.isFinishing());
        // The sister app's auth activity is registered with a posignals VIEW filter, so the intent
        // MainActivity builds for it resolves.
        ComponentName signals = new ComponentName("com.lorderex.signalsplatform", "com.lorderex.signalsplatform.Auth");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("posignals");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(signals);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(signals, filter);
        // Drains what MainActivity started during setup, so the next intent read is the one from
        // the navigation item.
        drainStarted(signedIn);
        signedIn.onNavigationItemSelected(new RoboMenuItem(ViewIds.nav_signals));
        Intent sent = shadowOf(signedIn).getNextStartedActivity();
        assertEquals("com.lorderex.signalsplatform", sent.getPackage());
        assertEquals("trader@mail.example", sent.getStringExtra("email"));
        assertEquals("a7f3c9e1d2b84f60", sent.getStringExtra("token"));

        // A link reaching a running sign-in screen signs in the same way.
        session.clearSession();
        ActivityController<AuthActivity> running = Robolectric.buildActivity(AuthActivity.class).setup();
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(TRADER)));
        assertEquals(MainActivity.class.getName(), nextStarted(running.get()).getComponent().getClassName());
        assertTrue(session.hasSession());
    }

    @Test
    public void withoutLinkTheSignInScreenShowsUnlessASessionIsStored() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertTrue(auth.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof AuthFragment);
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(splashKept(auth));

        new LocalSource(RuntimeEnvironment.getApplication()).saveSession("trader@mail.example", "a7f3c9e1d2b84f60", false);
        AuthActivity signedIn = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertNull(signedIn.getSupportFragmentManager().findFragmentById(ViewIds.container));
    }

    @Test
    public void refusedTokenOpensTheVersionScreenAndAFailedCheckIsRetried() throws Exception {
        LocalSource session = new LocalSource(RuntimeEnvironment.getApplication());
        // The stub refuses this token: no session is stored and the failure view stays hidden.
        AuthActivity refused = open("postrategies://auth?email=trader@mail.example&token=0000").get();
        Intent version = nextStarted(refused);
        assertEquals(VersionCheckActivity.class.getName(), version.getComponent().getClassName());
        String url = version.getStringExtra("url");
        // The help URL carries the email URL-encoded, with @ written as %40.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/auth/help?email=trader%40mail.example"));
        assertEquals(View.GONE, failure(refused).getVisibility());
        assertFalse(session.hasSession());

        // The splash stays while the server has not answered; a lost connection shows the retry; pressing it,
        // or returning to the screen, checks again.
        for (int trigger = 0; trigger < 2; trigger++) {
            session.clearSession();
            // Saved and restored in the finally block so later requests reach the stub again.
            String port = System.getProperty("https.proxyPort");
            ActivityController<AuthActivity> offline;
            // Port 0 picks a free local port. The socket never accepts, so a request through this
            // proxy hangs and the splash is held. Closing the socket at the end of the block drops
            // the pending connection, and the check fails.
            try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                System.setProperty("https.proxyPort", Integer.toString(silent.getLocalPort()));
                offline = open(TRADER);
                assertTrue(splashKept(offline.get()));
            }
            try {
                NetHarness.idleUntil(() -> failure(offline.get()).getVisibility() == View.VISIBLE);
                assertFalse(splashKept(offline.get()));
                // A failed check starts no other screen.
                assertNull(shadowOf(offline.get()).getNextStartedActivity());
            } finally {
                System.setProperty("https.proxyPort", port);
            }
            if (trigger == 0) {
                ((ViewGroup) failure(offline.get())).getChildAt(1).performClick();
            } else {
                offline.pause().resume();
            }
            // With the proxy restored, the retry reaches the stub and the sign-in completes.
            assertEquals(MainActivity.class.getName(), nextStarted(offline.get()).getComponent().getClassName());
            assertTrue(session.hasSession());
        }
    }
}
