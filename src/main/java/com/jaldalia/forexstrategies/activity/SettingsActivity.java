/*
 * Builds the settings screen as a fixed list of rows in a RecyclerView, where clickable rows open
 * pickers for the default tab, the strategies language and the glossary language, plus one dialog
 * row. Each picker builds ListItems, marks the entry that matches the value in the AppSettings
 * singleton, and hands a callback to DialogFactory. The callback saves the choice off the main
 * thread: it writes the singleton field, persists it through PrefStore, sets a changed flag for
 * the language settings, and logs the row label on the main thread. Every save subscription goes
 * into getDisposables(). On each resume the screen checks the trial and purchase state and reports
 * itself to the tracker.
 */
package com.jaldalia.forexstrategies.activity;

import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.StringIds;
import app.component.ViewIds;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.news.DialogFactory;
import app.news.DividerItemDecoration;
import app.ui.adapters.SectionAdapter;
import app.utils.AppSettings;
import app.utils.AppUtils;
import app.utils.PrefStore;
import app.model.ListItem;
import app.models.SettingsRow;
import data.PurchaseState;
import data.AdState;
import consent.ConsentChecker;
import analytics.Tracker;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsActivity extends BaseSettingsActivity {

    /**
     * These four fields are used in onResume, and they must be set before it runs, or the first
     * resume throws a NullPointerException.
     */
    Tracker screenTracker;
    PurchaseState premiumCheck;
    AdState adsManager;
    ConsentChecker networkMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySettings);
        setupToolbarAndList();
    }

    private void setupToolbarAndList() {
        // Needs setContentView to have run first, because the views are looked up in the inflated
        // layout.
        Toolbar toolbar = findViewById(ViewIds.settingsToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(StringIds.settingsTitle);
        }
        StrongRecyclerView recyclerView = findViewById(ViewIds.settingsList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);
        // Predictive item animations are turned off, as is the item animator a few lines above, so
        // the static list never animates.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        // Row types: 0 is a section header and 1 is a clickable row with a title, summary and
        // click handler taking two TextViews; types 2 and 3 carry no content. The order of this
        // array is the adapter order, and the divider exclusions below depend on it.
        SettingsRow[] items = new SettingsRow[]{
            new SettingsRow(0, getString(StringIds.settingsHeaderGeneral), null, null),
            new SettingsRow(1, getString(StringIds.defaultTabTitle), getString(StringIds.defaultTabSummary), (v, t) -> showDefaultTabPicker(v, t)),
            new SettingsRow(1, getString(StringIds.aboutTitle), getString(StringIds.aboutSummary), (v, t) -> showAboutDialog(v, t)),
            new SettingsRow(2, null, null, null),
            new SettingsRow(0, getString(StringIds.settingsHeaderLanguage), null, null),
            new SettingsRow(1, getString(StringIds.strategiesLanguageTitle), getString(StringIds.strategiesLanguageSummary), (v, t) -> showLanguagePicker(v, t)),
            new SettingsRow(1, getString(StringIds.glossaryLanguageTitle), getString(StringIds.glossaryLanguageSummary), (v, t) -> showGlossaryLanguagePicker(v, t)),
            new SettingsRow(3, null, null, null)
        };
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(this, DrawableIds.listDivider));
        // Only clickable rows (type 1) get a divider
        List<Integer> skippedItems = new ArrayList<>();
        // For these eight rows the loop collects positions 0, 3, 4 and 7, so the four type-1 rows
        // at 1, 2, 5 and 6 get dividers.
        for (int i = 0; i < items.length; i++) {
            if (items[i].getType() != 1) {
                skippedItems.add(i);
            }
        }
        dividerItemDecoration.setExcludedPositions((Integer[]) skippedItems.toArray(new Integer[0]));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(new SectionAdapter(items));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the Up button but still lets the superclass handle the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a change in isTrial() or purchase state is acted on whenever the
        // screen returns.
        if (networkMonitor.isTrial() && !premiumCheck.isPurchased()) {
            adsManager.clear();
            AppUtils.clearDataAndRestart(this, false, getDisposables());
        }
        // Tracking failures are only logged, so analytics problems cannot crash the screen.
        try {
            screenTracker.trackScreen("/strategies/settings/");
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    private void showDefaultTabPicker(TextView title, TextView divider) {

        // The value strings "0", "1" and "2" are compared to AppSettings.defaultTab to decide
        // which item is shown as checked; if the stored value is none of these, no item is
        // checked.
        ListItem[] items = new ListItem[]{
            new ListItem("0", getResources().getString(StringIds.defaultTabFirst), AppSettings.getInstance().defaultTab.equals("0")),
            new ListItem("1", getResources().getString(StringIds.defaultTabSecond), AppSettings.getInstance().defaultTab.equals("1")),
            new ListItem("2", getResources().getString(StringIds.defaultTabThird), AppSettings.getInstance().defaultTab.equals("2"))};
        SettingsActivity activity = this;
        showDialog(DialogFactory.createListDialog(this, getString(StringIds.defaultTabTitle), items, 0, (tag, value, label) -> activity.saveDefaultTabAsync(tag, value, label)));
    }

    private void saveDefaultTabAsync(String text, String value, String label) {
        // The map step runs saveDefaultTab on the io scheduler, and the result is observed on the
        // main thread. The emitted value is the label returned by saveDefaultTab, so that label is
        // what gets logged. Errors are only printed.
        getDisposables().add(Single.just(value)
                .map(param -> this.saveDefaultTab(label, (String) param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> logDefaultTabSet((String) param), error -> ((Throwable) error).printStackTrace()));
    }

    private static void logDefaultTabSet(String param) {
        AppUtils.logMessage("@@ Setting param " + param + " is set");
    }

    /**
     * Updates the in-memory singleton before persisting, so readers of AppSettings see the new tab
     * even if the save is slow. Returns the label unchanged for logging.
     */
    private String saveDefaultTab(String label, String value) {
        AppSettings.getInstance().defaultTab = value;
        PrefStore settings = new PrefStore(this);
        settings.putString("default_tab_preference", value);
        settings.save();
        return label;
    }

    private void showAboutDialog(TextView title, TextView divider) {
        // The row with the about title and summary opens whatever dialog
        // DialogFactory.createFontSizeDialog builds.
        showDialog(DialogFactory.createFontSizeDialog(this));
    }

    private void showLanguagePicker(TextView title, TextView divider) {

        int selectedIndex;
        // codes and names are parallel arrays: index i of each describes the same language, so
        // both must be edited together.
        String[] codes = new String[]{"en", "ru", "ar", "pl", "de", "th", "tr", "es", "id", "pt", "ms", "vi", "zh"};
        String[] names = new String[]{
            getResources().getString(StringIds.languageEnglish),
            getResources().getString(StringIds.languageRussian),
            getResources().getString(StringIds.languageArabic),
            getResources().getString(StringIds.languagePolish),
            getResources().getString(StringIds.languageGerman),
            getResources().getString(StringIds.languageThai),
            getResources().getString(StringIds.languageTurkish),
            getResources().getString(StringIds.languageSpanish),
            getResources().getString(StringIds.languageIndonesian),
            getResources().getString(StringIds.languagePortuguese),
            getResources().getString(StringIds.languageMalay),
            getResources().getString(StringIds.languageVietnamese),
            getResources().getString(StringIds.languageChinese)};
        // selectedIndex ends at the matching index, for example 4 when strategiesLanguage is "de".
        // If the stored code is not listed, it stays 0 and no item is marked selected.
        ListItem[] listItems = new ListItem[codes.length];
        selectedIndex = 0;
        for (int i = 0; i < codes.length; i++) {
            boolean selected = AppSettings.getInstance().strategiesLanguage.equals(codes[i]);
            listItems[i] = new ListItem(codes[i], names[i], selected);
            if (selected) {
                selectedIndex = i;
            }
        }
        SettingsActivity activityRef = this;
        showDialog(DialogFactory.createListDialog(this, getString(StringIds.strategiesLanguageTitle), listItems, selectedIndex, (code, language, label) -> activityRef.saveStrategiesLanguageAsync(code, language, label)));
    }

    private void saveStrategiesLanguageAsync(String code, String language, String label) {
        // Same threading as the default-tab save: the write runs on io, and the returned label is
        // logged on the main thread.
        getDisposables().add(Single.just(language)
                .map(param -> this.saveStrategiesLanguage(label, (String) param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> logStrategiesLanguageSet((String) param), error -> ((Throwable) error).printStackTrace()));
    }

    private static void logStrategiesLanguageSet(String param) {
        AppUtils.logMessage("@@ Setting param " + param + " is set");
    }

    /**
     * Sets strategiesLanguageChanged only after the value is persisted, so whatever reacts to the
     * flag finds the new language already saved.
     */
    private String saveStrategiesLanguage(String label, String language) {
        AppSettings.getInstance().strategiesLanguage = language;
        PrefStore settings = new PrefStore(this);
        settings.putString("strategies_language_preference", language);
        settings.save();
        AppSettings.getInstance().strategiesLanguageChanged = true;
        return label;
    }

    private void showGlossaryLanguagePicker(TextView title, TextView divider) {

        int selectedIndex;
        // Only three glossary languages are offered; codes and names must stay aligned by index.
        String[] codes = new String[]{"en", "ru", "ar"};
        String[] names = new String[]{
            getResources().getString(StringIds.languageEnglish),
            getResources().getString(StringIds.languageRussian),
            getResources().getString(StringIds.languageArabic)};
        ListItem[] listItems = new ListItem[codes.length];
        selectedIndex = 0;
        for (int i = 0; i < codes.length; i++) {
            boolean selected = AppSettings.getInstance().glossaryLanguage.equals(codes[i]);
            listItems[i] = new ListItem(codes[i], names[i], selected);
            if (selected) {
                selectedIndex = i;
            }
        }
        SettingsActivity activityRef = this;
        showDialog(DialogFactory.createListDialog(this, getString(StringIds.glossaryLanguageTitle), listItems, selectedIndex, (code, language, label) -> activityRef.saveGlossaryLanguageAsync(code, language, label)));
    }

    private void saveGlossaryLanguageAsync(String code, String language, String label) {
        // The persist step runs on the io scheduler, and the label is logged back on the main
        // thread. The subscription is tracked in the activity's disposables.
        getDisposables().add(Single.just(language)
                .map(param -> this.saveGlossaryLanguage(label, (String) param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> logGlossarySet((String) param), error -> ((Throwable) error).printStackTrace()));
    }

    private static void logGlossarySet(String param) {
        AppUtils.logMessage("@@ Setting param " + param + " is set");
    }

    /**
     * Writes the singleton and preferences, then raises glossaryLanguageChanged so other code can
     * notice the change.
     */
    private String saveGlossaryLanguage(String label, String language) {
        AppSettings.getInstance().glossaryLanguage = language;
        PrefStore settings = new PrefStore(this);
        settings.putString("glossary_language_preference", language);
        settings.save();
        AppSettings.getInstance().glossaryLanguageChanged = true;
        return label;
    }
}
