/*
 * A lazily created singleton of plain public fields; only getInstance is synchronized, and reads
 * and writes of the fields are not.
 */
package app.utils;

/**
 * The app's settings in memory. PrefStore.initialize() loads the stored ones at start; screens read
 * and write the fields directly and raise the *Changed flags for the tabs that must reload.
 */
public class AppSettings {
    private static AppSettings instance;

    public int sessionCount;
    public int ratingStatus;
    public boolean ratingPromptPending;
    /**
     * PrefStore.load leaves this field, the *Changed flags, the filter indexes and deviceId alone,
     * so in each process they start from these initial values.
     */
    public boolean promptEnabled = true;

    /**
     * These defaults match the ones PrefStore.load uses, so a cleared store and a fresh instance
     * agree; numbers are kept as Strings.
     */
    public String defaultTab = "1";
    public String fontSize = "14";
    public String strategiesLanguage = "en";
    public boolean strategiesLanguageChanged;
    public String glossaryLanguage = "en";
    public boolean glossaryLanguageChanged;
    public boolean favoritesChanged;

    // Strategies filter: positions in the filter dialog's timeframe list and radio groups
    public int timeframeIndex;
    public int currencyPairIndex;
    public int manualPairIndex;

    public String deviceId = "";
    public String appId = "";

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
