/*
 * Gathers layout resource ids in one place: dialogs, list row types, intro pages, and activity and
 * fragment screens. Every field except glossaryLayout is copied from R when the class is first
 * initialized.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * Layout resource ids, held in mutable statics rather than compile-time constants.
 */
public abstract class LayoutIds {
	/**
	 * A fixed number rather than an R reference, so it keeps this value even if the generated R
	 * class is rebuilt with different ids.
	 */
	public static int glossaryLayout = 0x7f0d00a5;
	public static int fontSizeDialog = R.layout.dialog_font_size;
	public static int filterDialog = R.layout.dialog_filter;
	public static int messageDialog = R.layout.dialog_message;
	public static int SPACER = R.layout.row_spacer;
	public static int ITEM = R.layout.row_glossary_item;
	public static int ACTION = R.layout.row_review_action;
	public static int REVIEW = R.layout.row_review;
	public static int RATE = R.layout.row_review_rate;
	public static int DETAIL = R.layout.row_section_detail;
	public static int EMPTY = R.layout.row_section_empty;
	/**
	 * PLACEHOLDER shares its simple name with DrawableIds.PLACEHOLDER, but here it holds a layout
	 * id, not a drawable id; qualify the class when both are in scope.
	 */
	public static int PLACEHOLDER = R.layout.row_section_placeholder;
	public static int HEADER = R.layout.row_section_header;
	public static int OPTION = R.layout.row_option;
	public static int activityAbout = R.layout.activity_about;
	public static int itemLink = R.layout.row_link;
	public static int auth = R.layout.activity_auth;
	public static int activityIntro = R.layout.activity_intro;
	public static int introPage1 = R.layout.intro_page1;
	public static int introPage2 = R.layout.intro_page2;
	public static int introPage3 = R.layout.intro_page3;
	public static int introPage4 = R.layout.intro_page4;
	public static int activity_main = R.layout.activity_main;
	public static int activitySettings = R.layout.activity_settings;
	public static int activityStrategyInfo = R.layout.activity_strategy_info;
	public static int activityVersionCheck = R.layout.activity_version_check;
	public static int activityWeb = R.layout.activity_web;
	/**
	 * Field names need not match resource names: this field reads the resource name's words in a
	 * different order, so search by the R name when tracing a layout.
	 */
	public static int strategy_detail_fragment = R.layout.fragment_strategy_detail;
}
