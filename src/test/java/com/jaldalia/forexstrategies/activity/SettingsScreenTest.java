/*
 * Builds SettingsActivity and inspects its RecyclerView after a fixed 480-pixel-wide layout, so
 * that every row has a view holder. Helpers read rows and their text, search a view tree
 * depth-first for the first view of a type, and pick, which drives a picker dialog from the tap
 * through the choice and OK. The tests check row titles and where dividers are drawn, that the
 * start tab choice reaches AppSettings and the stored preferences and is read by a fresh
 * MainActivity, the font size dialog, the two language pickers and their changed flags, and that
 * Up closes the screen while a trial session without a purchase restarts the app.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.component.DrawableIds;
import app.component.ViewIds;
import app.utils.AppSettings;
import app.utils.PrefStore;

import data.LocalSource;

import harness.AppStatics;
import harness.NetHarness;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: rows, pickers, Up and the resume check. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingsScreenTest {

    /**
     * Set by open, which each test calls before using the rows.
     */
    private SettingsActivity settings;
    private RecyclerView list;

    @Rule public final AppStatics app = new AppStatics();

    private void open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        list = settings.findViewById(ViewIds.settingsList);
        // Lays the list out again at a known size so each row is bound to a view holder at its
        // position.
        layout(list);
    }

    private static void layout(View view) {
        // The width is exact; a height spec of 0 is UNSPECIFIED with size 0, so the list measures
        // its full content before the 1600-pixel layout that fits all eight rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 480, 1600);
    }

    private View row(int position) {
        // A row not laid out has no holder, and this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, a parent before its children, returning the first match in child order, or null
     * when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a picker row, checks its options and the marked one, picks an option and confirms. */
    private void pick(int position, List<String> options, String marked, String choice) {
        row(position).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The option list is the first RecyclerView in the dialog's view tree.
        RecyclerView optionList = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        layout(optionList);
        List<String> labels = new ArrayList<>();
        View chosen = null;
        for (int i = 0; i < optionList.getAdapter().getItemCount(); i++) {
            View option = optionList.findViewHolderForAdapterPosition(i).itemView;
            labels.add(text(option, ViewIds.LABEL));
            // The icon is compared by the drawable resource it was created from.
            int icon = shadowOf(((ImageView) option.findViewById(ViewIds.ICON)).getDrawable()).getCreatedFromResId();
            // The label is the message, so a failure names the option; only the marked option may
            // show the checked icon.
            assertEquals(labels.get(i), labels.get(i).equals(marked) ? DrawableIds.CHECKED : DrawableIds.UNCHECKED, icon);
            // Keeps the row whose label equals choice; if none matches, chosen stays null and the
            // click below throws.
            chosen = labels.get(i).equals(choice) ? option : chosen;
        }
        assertEquals(options, labels);
        chosen.performClick();
        // Selecting alone stores nothing; the positive button applies it, and idling runs what it
        // posted before the dialog is checked closed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowsAsListedWithDividersUnderClickableRowsOnly() {
        open();
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("General", text(row(0), ViewIds.TITLE));
        assertEquals("Start tab", text(row(1), ViewIds.TITLE));
        assertEquals("The tab shown when the app opens", text(row(1), ViewIds.SUBTITLE));
        assertEquals("About", text(row(2), ViewIds.TITLE));
        assertEquals("Language", text(row(4), ViewIds.TITLE));
        assertEquals("Strategies language", text(row(5), ViewIds.TITLE));
        assertEquals("Glossary language", text(row(6), ViewIds.TITLE));

        List<Integer> tops = new ArrayList<>();
        // A canvas that records only drawBitmap calls, saving each divider bitmap's top edge and
        // ignoring all other drawing.
        list.onDraw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                tops.add(dst.top);
            }
        });
        List<Integer> underRows = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // A divider belongs under a row when its top equals that row's bottom.
            if (tops.contains(row(i).getBottom())) {
                underRows.add(i);
            }
        }
        // Only rows 1 and 5 get a divider, and no other divider is drawn.
        assertEquals(Arrays.asList(1, 5), underRows);
        assertEquals(2, tops.size());
    }

    @Test
    public void startTabPickerStoresTheTabReadAtTheNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        open();
        List<String> tabs = Arrays.asList("Favorites", "Strategies", "Glossary");
        pick(1, tabs, "Strategies", "Glossary");
        // Glossary is index 2 and is stored as "2"; the harness waits until the setting has
        // changed.
        NetHarness.idleUntil(() -> AppSettings.getInstance().defaultTab.equals("2"));
        assertEquals("2", new PrefStore(app).getString("default_tab_preference"));
        // The first choice now shows as marked, so the dialog reads the current setting.
        pick(1, tabs, "Glossary", "Favorites");
        NetHarness.idleUntil(() -> AppSettings.getInstance().defaultTab.equals("0"));

        // A new process: the settings anew, then the start loads the stored ones
        Field instance = AppSettings.class.getDeclaredField("instance");
        // Clearing the static singleton makes the next getInstance build new settings, so
        // initialize has to load them from the stored preferences.
        instance.setAccessible(true);
        instance.set(null, null);
        new PrefStore(app).initialize();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 shows the start tab came from storage, not from the in-memory settings the reset
        // dropped.
        assertEquals(0, ((ViewPager) main.findViewById(ViewIds.view_pager)).getCurrentItem());
    }

    @Test
    public void aboutRowOpensTheFontSizeDialog() {
        open();
        row(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(ViewIds.fontSizePicker);
        // The picker spans 12 to 17 and starts at 14 when no size is stored.
        assertEquals(12, picker.getMinValue());
        assertEquals(17, picker.getMaxValue());
        assertEquals(14, picker.getValue());
        picker.setValue(16);
        dialog.findViewById(ViewIds.buttonSubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("16", AppSettings.getInstance().fontSize);
        // Submit writes both the in-memory setting and the preference, each as a string.
        assertEquals("16", new PrefStore(settings).getString("strategies_font_size"));

        // Preset to the stored size; Close only closes
        row(2).performClick();
        dialog = ShadowDialog.getLatestDialog();
        picker = dialog.findViewById(ViewIds.fontSizePicker);
        assertEquals(16, picker.getValue());
        picker.setValue(12);
        dialog.findViewById(ViewIds.buttonClose).performClick();
        assertFalse(dialog.isShowing());
        // Close dropped the picker's 12: memory and storage both still hold 16.
        assertEquals("16", AppSettings.getInstance().fontSize);
        assertEquals("16", new PrefStore(settings).getString("strategies_font_size"));
    }

    @Test
    public void languagePickersStoreTheirChoiceAndRaiseTheirFlags() throws Exception {
        open();
        AppSettings stored = AppSettings.getInstance();
        // Thirteen strategy languages; English is marked when nothing is stored.
        pick(5, Arrays.asList("English", "Russian", "Arabic", "Polish", "German", "Thai", "Turkish", "Spanish",
                "Indonesian", "Portuguese", "Malay", "Vietnamese", "Chinese"), "English", "German");
        NetHarness.idleUntil(() -> stored.strategiesLanguageChanged);
        // The choice is stored as its two-letter code, and only the strategies flag is raised.
        assertEquals("de", stored.strategiesLanguage);
        assertEquals("de", new PrefStore(settings).getString("strategies_language_preference"));
        assertFalse(stored.glossaryLanguageChanged);

        // The glossary picker offers only three languages.
        pick(6, Arrays.asList("English", "Russian", "Arabic"), "English", "Arabic");
        NetHarness.idleUntil(() -> stored.glossaryLanguageChanged);
        assertEquals("ar", stored.glossaryLanguage);
        assertEquals("ar", new PrefStore(settings).getString("glossary_language_preference"));
    }

    @Test
    public void upClosesAndATrialWithoutPurchaseRestartsTheApp() {
        open();
        // Up is the toolbar's navigation ImageButton, found by type.
        find(settings.findViewById(ViewIds.settingsToolbar), ImageButton.class).performClick();
        assertTrue(settings.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        // A trial session without a purchase: building the screen again must end it.
        new LocalSource(app).saveSession("newcomer@mail.example", "5be0d4a9c1f27e83", true);
        open();
        // The check at start finishes the screen at once and clears the session.
        assertTrue(settings.isFinishing());
        assertFalse(new LocalSource(app).hasSession());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
