/*
 * Static, non-final aliases of three menu resource ids.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * Menu resource ids.
 */
public abstract class MenuIds {
	public static int strategyInfoMenu = R.menu.strategy_info_menu;
	public static int main_options = R.menu.main_options;
	public static int drawer_menu = R.menu.drawer_menu;
}
