package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.component.ViewIds;

import com.jaldalia.forexstrategies.activity.AboutActivity;
import com.jaldalia.forexstrategies.activity.WebActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start loads about.json off the main thread; the About screen shows its copyright and
 * links, and a placeholder link opens the in-app browser on the value for the device language.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutInfoTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("timed out");
    }

    @Test
    public void aboutScreenShowsTheShippedDataAndResolvesPlaceholderLinks() throws Exception {
        ActivityController<AboutActivity> first = Robolectric.buildActivity(AboutActivity.class).setup();
        TextView copyright = first.get().findViewById(ViewIds.copyrightText);
        // Shown at once, or through ListenerHub when the data loads after the screen opened
        await(() -> copyright.getText().toString().contains("All rights reserved."));
        first.pause().stop().destroy();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView links = about.findViewById(ViewIds.linksList);
        links.measure(0, 0);
        links.layout(0, 0, 480, 1600);
        assertEquals(5, links.getAdapter().getItemCount());
        RecyclerView.ViewHolder privacy = links.findViewHolderForAdapterPosition(2);
        assertEquals("Privacy policy", ((TextView) privacy.itemView.findViewById(ViewIds.linkTitle)).getText().toString());

        privacy.itemView.performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertNotNull(opened[0].getComponent());
        assertEquals(WebActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("https://links.example/en/privacy", opened[0].getStringExtra("url"));
    }
}
