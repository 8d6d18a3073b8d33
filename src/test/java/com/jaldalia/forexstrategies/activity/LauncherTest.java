/*
 * Boots the application the Robolectric runner builds from the manifest and checks what its
 * startup leaves behind: one counted session, the stored default tab, a device id with a fixed
 * prefix and a Tracker log line. It then waits for AppInfo links, resolves the package's launch
 * intent to IntroActivity, starts it and checks that the skip button shows. Last, it draws the
 * window's decor view into a bitmap and writes it as a PNG. The network stub is set up once per
 * class before any test, and the AppStatics rule wraps each test.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.component.ViewIds;
import app.utils.AppInfo;
import app.utils.AppSettings;

import com.jaldalia.forexstrategies.MainApp;

import harness.AppStatics;
import harness.NetHarness;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: MainApp from the manifest sets up tracking, settings, the device id and the About data, and the
 * launcher activity shows. Also the README's start command (a screenshot of the first screen under target/).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @BeforeClass
    public static void stub() throws Exception {
        // Runs once, before any test, and so before the lazily built application starts.
        NetHarness.ensureStub();
    }

    @Rule public final AppStatics app = new AppStatics();

    @Test
    public void appStartsAndShowsTheLauncher() throws Exception {
        // With lazy loading on, this call is what creates MainApp and runs its startup, so the
        // settings checks below must come after it.
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // A first start counts session 1; the stored tab "1" is the middle of the three tabs, the
        // index StartAppTest shows for Strategies.
        assertEquals(1, AppSettings.getInstance().sessionCount);
        assertEquals("1", AppSettings.getInstance().defaultTab);
        assertTrue(AppSettings.getInstance().deviceId.startsWith("sampleapp_fs_"));
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream()
                .anyMatch(l -> l.msg.equals("session started: " + app.getPackageName())));
        // Waits through the harness until AppInfo holds at least one link, so the About data is in
        // before the screen is built and drawn.
        NetHarness.idleUntil(() -> !AppInfo.getLinks().isEmpty());

        Context context = app;
        // Resolved from the manifest's launcher entry, so this also checks which activity the
        // manifest marks as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so the views are
        // laid out and have a size.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(ViewIds.skipButton).getVisibility());

        View decor = intro.getWindow().getDecorView();
        // The decor view's size comes from the setup above; createBitmap throws on a zero width or
        // height.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the native graphics mode set on the class, drawing fills the bitmap with real
        // pixels.
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/launcher.png");
        // Creates target/screenshots on a clean build; opening the stream below would fail without
        // it.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 has no effect; compress returns false if
            // encoding fails.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
