/*
 * Static, non-final aliases of the dialog, app and version-check style resource ids.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * Style resource ids.
 */
public abstract class StyleIds {
	public static int dialogTheme = R.style.dialogTheme;
	public static int app_theme = R.style.app_theme;
	public static int versionCheckTheme = R.style.versionCheckTheme;
}
