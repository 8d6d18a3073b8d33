/*
 * Drives MainActivity through Robolectric the way a user would and checks where each action leads.
 * Helpers share the activity under test in the field main: start builds it, signedIn first stores
 * a session through LocalSource, tap opens the drawer and fires a menu item, settle steps the main
 * looper and the drawer's scroll so that a closing drawer finishes, and next or confirm read the
 * activity the screen started. The tests cover the stored start tab, drawer navigation and Back,
 * links built with AppsFlyer data, apps reached by package or scheme, the purchased and trial
 * session rules, and notification extras that open a strategy.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import app.component.StringIds;
import app.component.ViewIds;
import app.utils.AppSettings;
import app.utils.PrefStore;
import com.appsflyer.AppsFlyerLib;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import data.LocalSource;
import harness.AppStatics;
import harness.NetHarness;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** The main screen as a user runs it: tabs, drawer items, the stored session and notification extras. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainScreenTest {
    /**
     * Set by start and read by every other helper, so start or signedIn must run first in each
     * test.
     */
    private MainActivity main;

    @BeforeClass
    public static void stub() throws Exception {
        NetHarness.ensureStub();
    }

    @Rule public final AppStatics app = new AppStatics();

    private MainActivity start(Intent intent) {
        // setup() drives the activity to resumed, so the start and resume checks, such as the
        // trial sign-out, have already run when this returns; a null intent gives a plain launch.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main;
    }

    private MainActivity signedIn(String email, String token, boolean trial) {
        // The session must be stored before the activity is built, because the checks at start
        // read it.
        new LocalSource().saveSession(email, token, trial);
        return start(null);
    }

    private DrawerLayout drawer() {
        return main.findViewById(ViewIds.drawer_layout);
    }

    private Menu menu() {
        return ((NavigationView) main.findViewById(ViewIds.nav_view)).getMenu();
    }

    /** Opens the drawer and taps the item. */
    private void tap(int itemId) {
        // Opened without animation, so the menu action runs with the drawer fully open; the item's
        // handling then closes it.
        drawer().openDrawer(GravityCompat.START, false);
        menu().performIdentifierAction(itemId, 0);
    }

    /** Lets the drawer finish closing: the frames a device would draw drive its slide. */
    private void settle() {
        // 60 frames of 16 ms make about a second of slide; computeScroll is called by hand because
        // nothing draws the view in the test.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer().computeScroll();
        }
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Confirms the message dialog the tap showed; returns what it opened. */
    private Intent confirm(int message) {
        // Takes the latest dialog, so the tap must have shown a new one before this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(message), ((TextView) dialog.findViewById(ViewIds.messageText)).getText().toString());
        // Nothing may start before the user accepts: the start belongs to the accept button.
        assertNull(shadowOf(main).peekNextStartedActivity());
        dialog.findViewById(ViewIds.buttonAccept).performClick();
        // Idling runs whatever the click posted, so the started activity is recorded before next
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /**
     * Checks a full sign-out: IntroActivity on a cleared task, the old screen finishing and the
     * stored session gone.
     */
    private static void assertRestarted(Activity activity, Intent restart) {
        assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertFalse(new LocalSource().hasSession());
    }

    private int tabFor(String stored) {
        // Each call builds a new MainActivity and replaces main; the tab and the pager must agree,
        // so the tab selection drives the page.
        AppSettings.getInstance().defaultTab = stored;
        start(null);
        assertTrue(main.getSupportActionBar() != null && drawer() != null);
        int tab = ((TabLayout) main.findViewById(ViewIds.tabs)).getSelectedTabPosition();
        assertEquals(tab, ((ViewPager) main.findViewById(ViewIds.view_pager)).getCurrentItem());
        return tab;
    }

    @Test
    public void defaultTabIsStoredOneAndSelectingATabShowsItsPage() throws Exception {
        // "2" selects tab 2, while the text "glossary" and null both fall back to tab 1.
        assertEquals(2, tabFor("2"));
        assertEquals(1, tabFor("glossary"));
        assertEquals(1, tabFor(null));
    }

    @Test
    public void drawerSwitchesTabsAndOpensSettingsAboutOnceClosed() {
        start(null);
        ViewPager pager = main.findViewById(ViewIds.view_pager);
        // Each pair is a drawer item and the page it must show; the order makes every tap move the
        // pager off its current page.
        int[][] itemToTab = {{ViewIds.nav_glossary, 2}, {ViewIds.nav_home, 0}, {ViewIds.nav_strategies, 1}};
        for (int[] c : itemToTab) {
            tap(c[0]);
            assertEquals(c[1], pager.getCurrentItem());
        }
        // Tab items start no activity; clearing after the drawer closes leaves only what the next
        // taps start.
        settle();
        shadowOf(main).clearNextStartedActivities();

        tap(ViewIds.nav_settings);
        // Settings opens only once the drawer has closed, not at the tap itself.
        assertNull(shadowOf(main).peekNextStartedActivity());
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        tap(ViewIds.nav_about);
        settle();
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        drawer().openDrawer(GravityCompat.START, false);
        // Closing the drawer without a tap must not start the screen chosen last time again.
        drawer().closeDrawer(GravityCompat.START);
        settle();
        assertNull(shadowOf(main).peekNextStartedActivity());

        drawer().openDrawer(GravityCompat.START, false);
        // With the drawer open, Back only closes it; the second Back, with the drawer closed,
        // finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START) || main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void registerAndCrossPromotionConfirmOpenLinkOrStore() {
        start(null);
        // The UID the library returns here is what the register link must carry when the stored
        // extra has none.
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(RuntimeEnvironment.getApplication());
        // Each row is a stored extra and the expected query: an empty extra gives only
        // appsflyer_id, other parameters get appsflyer_id appended, and an extra that already has
        // appsflyer_id is used as it is.
        String[][] extraToQuery = {
            {"", "?appsflyer_id=" + uid},
            {"media_source=x", "?media_source=x&appsflyer_id=" + uid},
            {"appsflyer_id=7&app_source=strategies", "?appsflyer_id=7&app_source=strategies"}};
        for (String[] c : extraToQuery) {
            // Written before each tap within the same activity, so the link is built from the
            // stored value at tap time.
            PrefStore prefs = new PrefStore();
            prefs.put("APPSFLYER_EXTRA", c[0]);
            prefs.apply();
            tap(ViewIds.nav_register);
            assertEquals("https://links.example/register" + c[1], confirm(StringIds.register_message).getDataString());
        }
        tap(ViewIds.nav_cross_promotion);
        assertEquals("market://details?id=com.potradeweb", confirm(StringIds.cross_promotion_message).getDataString());
    }

    private static void installs(ShadowPackageManager pm, String pkg, String scheme) {
        // Registers an activity in the package that handles VIEW intents of the given scheme, so
        // resolving an intent with that scheme finds an installed app.
        ComponentName component = new ComponentName(pkg, pkg + ".Open");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void signalsAnalyticsAndMoreAppsOpenTheirAppOrFallBack() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Installed before start, so the app is found when the item is tapped.
        installs(pm, "com.lorderex.signalsplatform", "posignals");
        start(null);
        tap(ViewIds.nav_signals);
        Intent sent = next();
        assertEquals("com.lorderex.signalsplatform", sent.getPackage());
        assertEquals("posignals://auth", sent.getDataString());
        // Without a stored session, no email or token goes along.
        assertFalse(sent.hasExtra("email") || sent.hasExtra("token"));
        // Saved while the screen runs; the next tap reads it, so the credentials are passed once
        // signed in.
        new LocalSource().saveSession("trader@mail.example", "a7f3c9e1d2b84f60", false);
        tap(ViewIds.nav_signals);
        sent = next();
        assertEquals("trader@mail.example", sent.getStringExtra("email"));
        assertEquals("a7f3c9e1d2b84f60", sent.getStringExtra("token"));

        tap(ViewIds.nav_analytics);
        assertEquals("https://links.example/apk/trade_analytics-release.apk", next().getDataString());
        tap(ViewIds.nav_more_apps);
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", next().getDataString());
        // No store app: the developer page opens in the browser.
        installs(pm, "web.browser", "https");
        // With activity checking on, a start that no installed activity resolves fails, so the
        // market link fails and the screen falls back to the https page the registered browser
        // handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(ViewIds.nav_more_apps);
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", next().getDataString());
    }

    /** The test stands in for a purchase: no app code writes this flag. */
    private static void purchase() {
        // Written straight to the store the app reads at start, so call it before signedIn or
        // start.
        new PrefStore().put("purchased", true);
    }

    @Test
    public void purchasedUserClearsSessionFromTheDrawer() {
        purchase();
        signedIn("trader@mail.example", "a7f3c9e1d2b84f60", false);
        // A purchased user sees none of the promotion and external app items.
        for (int id : new int[] {ViewIds.nav_register, ViewIds.nav_cross_promotion, ViewIds.nav_more_apps,
                ViewIds.nav_signals, ViewIds.nav_analytics}) {
            assertFalse(menu().findItem(id).isVisible());
        }
        assertEquals(main.getString(StringIds.clear_session), menu().findItem(94).getTitle().toString());
        tap(94);
        // Clearing asks first, then restarts the same way a sign-out does.
        assertRestarted(main, confirm(StringIds.clear_session_message));
    }

    @Test
    public void trialWithoutPurchaseIsSignedOutOnResume() {
        // A trial without a purchase is signed out as soon as MainActivity is set up.
        assertRestarted(signedIn("newcomer@mail.example", "5be0d4a9c1f27e83", true), next());
        new LocalSource().saveSession("newcomer@mail.example", "5be0d4a9c1f27e83", true);
        // IntroActivity keeps the same rule; the session is stored again because the first
        // sign-out cleared it.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertRestarted(intro, shadowOf(intro).getNextStartedActivity());

        // A non-trial session stays, and the strategies screen is tracked.
        assertFalse(signedIn("trader@mail.example", "a7f3c9e1d2b84f60", false).isFinishing());
        assertEquals("trader@mail.example", new LocalSource().getEmail());
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.equals("screen /strategies/")));
        purchase();
        // After a purchase, a trial session is kept.
        assertFalse(signedIn("newcomer@mail.example", "5be0d4a9c1f27e83", true).isFinishing());
        new LocalSource().clearSession();
        // With no session at all, the screen stays open too.
        assertFalse(start(null).isFinishing());
    }

    /**
     * Builds the screen with the given extras and returns what it started, or null; clearing keeps
     * later calls from seeing this start.
     */
    private Intent openedFor(String from, String openId) {
        Intent intent = new Intent();
        if (from != null) intent.putExtra("from", from);
        if (openId != null) intent.putExtra("openID", openId);
        start(intent);
        Intent opened = next();
        shadowOf(main).clearNextStartedActivities();
        return opened;
    }

    @Test
    public void notificationExtrasOpenTheStrategy() {
        Intent info = openedFor("notif", "42");
        assertEquals(StrategyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("42", info.getStringExtra("itemId"));
        // Only "notif" together with an openID opens a strategy; any other from value or a missing
        // id starts nothing.
        assertNull(openedFor("news", "42"));
        assertNull(openedFor("notif", null));
    }
}
