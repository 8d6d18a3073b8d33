/*
 * Robolectric tests of AboutActivity. freshApp routes Rx's io scheduler to a single-thread
 * executor whose first task blocks on loadHeld, so the About data loaded at startup waits behind
 * it until a test releases the latch. That lets a test check the screen both before and after the
 * data arrives. The time zone is fixed to UTC for the whole test, and the default locale and zone
 * are restored afterwards. The links test clicks each row and reads back the intent that was
 * started.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.component.ViewIds;
import app.utils.AppInfo;

import harness.AppStatics;
import harness.NetHarness;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The About screen: version, build, copyright from about.json (loaded at start) and its links. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AboutScreenTest {

    /**
     * Counted down once to release the io queue; the second countDown in resetApp has no effect if
     * a test already released it.
     */
    private final CountDownLatch loadHeld = new CountDownLatch(1);
    /**
     * A single thread keeps jobs in order, so the blocking task holds back every io job queued
     * after it.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void freshApp() throws Exception {
        // The start's io work (the About data) waits until a test lets it run
        io.execute(() -> {
            try {
                loadHeld.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Installed before the app starts, so the startup load is scheduled on this executor.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        // UTC keeps the date in the version text fixed regardless of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AppStatics.freshApp();
    }

    @After
    public void resetApp() throws Exception {
        // Releases the blocker before shutdownNow, so the io thread does not stay parked if a test
        // never released it.
        loadHeld.countDown();
        io.shutdownNow();
        RxJavaPlugins.reset();
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        AppStatics.reset();
    }

    @Test
    public void versionBuildAndCopyrightThatUpdatesWhenTheDataLoads() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0 (21.07.2025)", ((TextView) about.findViewById(ViewIds.versionText)).getText().toString());
        assertEquals("Build 1", ((TextView) about.findViewById(ViewIds.buildText)).getText().toString());
        TextView copyright = about.findViewById(ViewIds.copyrightText);
        // Blank until the data loads.
        assertEquals("", copyright.getText().toString());

        // The data loads while the screen is open: ListenerHub tells it from the io thread
        loadHeld.countDown();
        // Polls because the text is set only after the io thread finishes and the update reaches
        // the screen.
        NetHarness.idleUntil(() -> copyright.getText().length() > 0);
        assertEquals("Forex Strategies is for learning only and is not investment advice.\n"
                + "Trading carries a high level of risk.\n\u00a9 2025 Forex Strategies. All rights reserved.",
                copyright.getText().toString());
    }

    @Test
    public void linksOpenByTheirType() throws Exception {
        // Loads first so AppInfo.getLinks is already filled when the screen builds its list.
        loadHeld.countDown();
        NetHarness.idleUntil(() -> !AppInfo.getLinks().isEmpty());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView links = about.findViewById(ViewIds.linksList);
        // Measured with spec 0 (unspecified) and laid out 1600 px tall, so all five rows get view
        // holders; findViewHolderForAdapterPosition returns null for rows that are not laid out.
        links.measure(0, 0);
        links.layout(0, 0, 480, 1600);
        String[] titles = {"Website", "Contact us", "Privacy policy", "Terms of use", "More apps"};
        assertEquals(titles.length, links.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) links.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(ViewIds.linkTitle)).getText().toString());
        }

        // 1: the in-app browser; 0: a VIEW intent
        assertEquals("https://links.example/strategies", open(about, links, 0).getStringExtra("url"));
        Intent mail = open(about, links, 1);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertNull(mail.getComponent());
        assertEquals(Uri.parse("mailto:support@links.example"), mail.getData());

        // 4: placeholders resolved for the current language, else "*", in the in-app browser
        Intent privacy = open(about, links, 2);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://links.example/en/privacy", privacy.getStringExtra("url"));
        // Under German, the terms URL comes out without a language part.
        Locale.setDefault(Locale.GERMAN);
        assertEquals("https://links.example/terms", open(about, links, 3).getStringExtra("url"));

        // 3: the store's developer page, or its web page when no store app handles it
        assertEquals(Uri.parse("market://dev?id=Forex+Strategies+Team"), open(about, links, 4).getData());
        Uri web = Uri.parse("https://play.google.com/store/apps/dev?id=Forex+Strategies+Team");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        // A browser is registered only for the store's web URL, not for the market: link.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // Now startActivity fails when nothing resolves an intent, so the market intent fails and
        // the screen opens the web URL instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, open(about, links, 4).getData());
    }

    /**
     * Clicks the row, then polls until a started intent appears and returns it, removing it from
     * the queue.
     */
    private static Intent open(AboutActivity about, RecyclerView links, int position) throws InterruptedException {
        links.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent[] opened = new Intent[1];
        NetHarness.idleUntil(() -> (opened[0] = shadowOf(about).getNextStartedActivity()) != null);
        return opened[0];
    }
}
