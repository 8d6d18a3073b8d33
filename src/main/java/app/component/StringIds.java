/*
 * Collects string resource ids for messages, dialog titles, rating prompts, intro buttons,
 * navigation labels, settings entries and language names. The first two fields hold literal
 * numbers, and every other field is assigned from R during class initialization. A value any
 * caller writes to a field replaces it for every later reader.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * String resource ids; non-final, so they cannot serve as switch case labels.
 */
public abstract class StringIds {
	/**
	 * These two are fixed numbers, not references into R, so they keep their value even if the
	 * generated resource table changes.
	 */
	public static int emptyMessageString    = 0x7f070346;
	public static int errorMessageString    = 0x7f070347;
	/**
	 * networkErrorMessage here and network_error further down are assigned from different R
	 * fields, so choose between them by the R name, not by the field name.
	 */
	public static int networkErrorMessage = R.string.network_error_message;
	public static int dataErrorMessage = R.string.data_error_message;
	public static int fontSizeTitle = R.string.font_size_title;
	public static int allTimeframes = R.string.all_timeframes;
	public static int filterTitle = R.string.filter_title;
	/**
	 * The rating fields from here through TOAST_THANKS use upper-case names like constants, but
	 * they are just as mutable as the rest.
	 */
	public static int PROMPT_RATE = R.string.rate_prompt_rate;
	public static int PRIMARY_LABEL = R.string.rate_primary_label;
	public static int SECONDARY_LABEL = R.string.rate_secondary_label;
	public static int TOAST_ALREADY_RATED = R.string.rate_toast_already_rated;
	public static int PROMPT_THANKS = R.string.rate_prompt_thanks;
	public static int TOAST_THANKS = R.string.rate_toast_thanks;
	public static int aboutTitle = R.string.about_title;
	public static int versionFormat = R.string.version_format;
	public static int buildFormat = R.string.build_format;
	public static int introFinish = R.string.intro_finish;
	public static int introNext = R.string.intro_next;
	public static int clear_session = R.string.clear_session;
	public static int clear_session_message = R.string.clear_session_message;
	public static int navigation_drawer_open = R.string.navigation_drawer_open;
	public static int navigation_drawer_close = R.string.navigation_drawer_close;
	public static int cross_promotion_message = R.string.cross_promotion_message;
	public static int register_message = R.string.register_message;
	public static int tab_home = R.string.tab_home;
	public static int tab_strategies = R.string.tab_strategies;
	public static int tab_glossary = R.string.tab_glossary;
	public static int settingsTitle = R.string.settings_title;
	public static int settingsHeaderGeneral = R.string.settings_header_general;
	/**
	 * The default tab setting has a title and summary here, and its three choice labels are
	 * further down at defaultTabFirst, defaultTabSecond and defaultTabThird.
	 */
	public static int defaultTabTitle = R.string.default_tab_title;
	public static int defaultTabSummary = R.string.default_tab_summary;
	public static int aboutSummary = R.string.about_summary;
	public static int settingsHeaderLanguage = R.string.settings_header_language;
	public static int strategiesLanguageTitle = R.string.strategies_language_title;
	public static int strategiesLanguageSummary = R.string.strategies_language_summary;
	public static int glossaryLanguageTitle = R.string.glossary_language_title;
	public static int glossaryLanguageSummary = R.string.glossary_language_summary;
	public static int defaultTabFirst = R.string.default_tab_first;
	public static int defaultTabSecond = R.string.default_tab_second;
	public static int defaultTabThird = R.string.default_tab_third;
	/**
	 * Thirteen language-name fields follow, from languageEnglish through languageChinese, each
	 * assigned from its own R field.
	 */
	public static int languageEnglish = R.string.language_english;
	public static int languageRussian = R.string.language_russian;
	public static int languageArabic = R.string.language_arabic;
	public static int languagePolish = R.string.language_polish;
	public static int languageGerman = R.string.language_german;
	public static int languageThai = R.string.language_thai;
	public static int languageTurkish = R.string.language_turkish;
	public static int languageSpanish = R.string.language_spanish;
	public static int languageIndonesian = R.string.language_indonesian;
	public static int languagePortuguese = R.string.language_portuguese;
	public static int languageMalay = R.string.language_malay;
	public static int languageVietnamese = R.string.language_vietnamese;
	public static int languageChinese = R.string.language_chinese;
	/**
	 * Removing and adding a favorite each have a separate resource.
	 */
	public static int removedFromFavorites = R.string.removed_from_favorites;
	public static int addedToFavorites = R.string.added_to_favorites;
	public static int pageLoadError = R.string.page_load_error;
	public static int request_error = R.string.request_error;
	public static int rated_status = R.string.rated_status;
	public static int rating_saved = R.string.rating_saved;
	public static int network_error = R.string.network_error;
	/**
	 * authUnreachable and retry close the list, and both are assigned from R like the fields
	 * above.
	 */
	public static int authUnreachable = R.string.auth_unreachable;
	public static int retry = R.string.retry;
}
